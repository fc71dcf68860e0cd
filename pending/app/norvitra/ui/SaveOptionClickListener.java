/*
 * Handles the two buttons of SaveOptionsDialog. Closing logs an analytics event and dismisses the
 * dialog. Confirming first reports the tier held in the dialog's view model as a fragment result,
 * then logs and dismisses.
 */
package app.norvitra.ui;

import android.os.Bundle;
import android.view.View;

public final class SaveOptionClickListener implements View.OnClickListener {

    public final SaveOptionsDialog fragment;

    public SaveOptionClickListener(SaveOptionsDialog fragment, int id) {
        this.actionId = id;
        this.fragment = fragment;
    }

    // 0 closes the dialog, any other value confirms the selected save option
    public final int actionId;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                {
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_CLOSE", bundle);
                    fragment.dismiss();
                    return;
                }
            default:
                {
                    kotlin.Pair[] resultPairs = new kotlin.Pair[1];
                    // The tier is read from the view model's current state at click time and sent
                    // as its ordinal, which FragmentResultCallback kind 0 maps back through
                    // SaveTier.entries.
                    Integer ordinal = ((NorviTraUiState) fragment.getViewModel().uiState.getValue()).selectedOption.ordinal();
                    resultPairs[0] = new kotlin.Pair("save_option", ordinal);
                    // hands the chosen option back to the caller as a fragment result
                    androidx.fragment.app.FragmentKt.setFragmentResult(fragment, "save_option", androidx.core.os.BundleKt.bundleOf(resultPairs));
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_SAVE", bundle);
                    // Dismisses only after the result is set, and allows state loss so the
                    // dismissal still goes ahead if the fragment state has already been saved.
                    fragment.dismissAllowingStateLoss();
                    return;
                }
        }
    }
}
