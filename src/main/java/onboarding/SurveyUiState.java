/*
 * Immutable survey screen state holding the chosen service, null when none has been chosen, and a
 * go-next flag, with value equality and hashing over both fields.
 */
package onboarding;

import kotlin.jvm.internal.Intrinsics;

public final class SurveyUiState {
    public final boolean goNext;
    public final String selectedService;

    public SurveyUiState(String str, boolean z) {
        this.selectedService = str;
        this.goNext = z;
    }

    /**
     * Mask bit 1 keeps the old service and bit 2 keeps the old flag. For example, mask 1 with
     * false yields the same service and goNext false.
     */
    public static SurveyUiState copy$default(SurveyUiState surveyUiState, String str, boolean z, int i) {
        if ((i & 1) != 0) {
            str = surveyUiState.selectedService;
        }
        if ((i & 2) != 0) {
            z = surveyUiState.goNext;
        }
        // A null source state throws a NullPointerException here at the latest, before any copy is
        // made.
        surveyUiState.getClass();
        return new SurveyUiState(str, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SurveyUiState)) {
            return false;
        }
        SurveyUiState surveyUiState = (SurveyUiState) obj;
        if (Intrinsics.areEqual(this.selectedService, surveyUiState.selectedService)) {
            if (this.goNext == surveyUiState.goNext) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.selectedService;
        // A null service hashes as 0, so two equal states with null services still share a hash.
        return Boolean.hashCode(this.goNext) + ((str == null ? 0 : str.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "UiState(selectedService=" + this.selectedService + ", goNext=" + this.goNext + ")";
    }
}
