/*
 * Immutable walkthrough screen state: the list of page descriptions, the service name and a
 * go-next flag, with value equality and hashing over all three fields.
 */
package onboarding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;


import app.util.ErrorReporter;

public final class WalkthroughUiState {
    public final boolean shouldGoNext;
    public final String service;
    public final List walkthroughData;

    public WalkthroughUiState(List list, String str, boolean z) {
        // The list and the service are checked at construction and throw a NullPointerException
        // naming the parameter if either is null.
        Intrinsics.checkNotNullParameter(list, "walkthroughData");
        Intrinsics.checkNotNullParameter(str, "service");
        this.walkthroughData = list;
        this.service = str;
        this.shouldGoNext = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WalkthroughUiState)) {
            return false;
        }
        WalkthroughUiState walkthroughUiState = (WalkthroughUiState) obj;
        // Lists compare element by element, so two states built from equal WalkthroughData lists
        // are equal.
        return Intrinsics.areEqual(this.walkthroughData, walkthroughUiState.walkthroughData) && Intrinsics.areEqual(this.service, walkthroughUiState.service) && this.shouldGoNext == walkthroughUiState.shouldGoNext;
    }

    @Override
    public final int hashCode() {
        // The hash of the list times 31 seeds ErrorReporter.hashWith together with the service,
        // and the hash of the flag is added last.
        return Boolean.hashCode(this.shouldGoNext) + ErrorReporter.hashWith(this.service, this.walkthroughData.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("UiState(walkthroughData=");
        stringBuilder.append(this.walkthroughData);
        stringBuilder.append(", service=");
        stringBuilder.append(this.service);
        stringBuilder.append(", shouldGoNext=");
        return stringBuilder.append(this.shouldGoNext).append(")").toString();
    }
}
