/*
 * Immutable state of the save-option dialog: the chosen SaveTier, the pricing plan and the
 * passport template. Value equality lets the MutableStateFlow holding it skip repeated equal
 * states.
 */
package app.norvitra.ui;

import app.billing.PricingPlan;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.norvitra.data.PassportTemplate;

public final class NorviTraUiState {

    public final PricingPlan billingPlan;

    public final SaveTier selectedOption;

    public NorviTraUiState(SaveTier selectedOption, PricingPlan billingPlan, PassportTemplate template) {
        this.selectedOption = selectedOption;
        this.billingPlan = billingPlan;
        this.template = template;
    }

    public final PassportTemplate template;

    // bits of flags mark which arguments are replaced by the values of state
    public static NorviTraUiState copy(
            NorviTraUiState state,
            SaveTier selectedOption,
            PricingPlan billingPlan,
            PassportTemplate template,
            int flags) {
        // Each set bit keeps that field from state and ignores the matching argument. Flags 5
        // (bits 1 and 4) keeps selectedOption and template from state and takes billingPlan from
        // the argument, and flags 0 takes all three arguments.
        if ((flags & 1) != 0) {
            selectedOption = state.selectedOption;
        }
        if ((flags & 2) != 0) {
            billingPlan = state.billingPlan;
        }
        if ((flags & 4) != 0) {
            template = state.template;
        }
        return new NorviTraUiState(selectedOption, billingPlan, template);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NorviTraUiState)) return false;
        NorviTraUiState state = (NorviTraUiState) other;
        if (selectedOption != state.selectedOption) return false;
        if (!Intrinsics.areEqual(billingPlan, state.billingPlan)) return false;
        if (!Intrinsics.areEqual(template, state.template)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // selectedOption must be non-null here, as it is hashed without a check. For tier hash s,
        // plan hash p and template hash t, the result is (s*31 + p)*31 + t, with 0 used for a null
        // plan or template.
        int result = selectedOption.hashCode() * 31;
        result = (result + (billingPlan == null ? 0 : billingPlan.hashCode())) * 31;
        result += template == null ? 0 : template.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "UiState(selectedOption=" + selectedOption + ", billingPlan=" + billingPlan + ", template=" + template + ")";
    }
}
