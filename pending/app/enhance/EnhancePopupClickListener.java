/*
 * Handles clicks for every button of the enhance anime popup, and the index given at construction
 * picks the action. Index 0 closes the popup and 1 opens the premium plan screen. Index 2 runs the
 * history manager with a SaveFreeCallback, 3 asks the view model to save the output image, and any
 * other value opens the home screen. Each branch acts first and logs its analytics event
 * afterwards, so an exception from the action skips the event.
 */
package app.enhance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsLogger;

import history.HistoryManager;

import kotlin.jvm.internal.Intrinsics;

import app.norvitra.SnapNavigator;

import ixvelio.app.remove.screen.home.HomeComposeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class EnhancePopupClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Any value outside 0 to 3, negatives included, falls to the default
     * branch.
     */
    public final int index;
    public final EnhanceAnimePopupFragment dialog;

    public EnhancePopupClickListener(EnhanceAnimePopupFragment enhanceAnimePopupFragment, int index) {
        this.index = index;
        this.dialog = enhanceAnimePopupFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        EnhanceAnimePopupFragment enhanceAnimePopupFragment = this.dialog;
        switch (index) {
            case 0:
                int closeFlag = EnhanceAnimePopupFragment.DEFAULT_FLAG;
                // Throws before any action runs if the listener was built with a null fragment.
                Intrinsics.checkNotNullParameter(enhanceAnimePopupFragment, "this$0");
                // Allows dismissal even after the host's state was saved, where a plain dismiss
                // would throw.
                enhanceAnimePopupFragment.dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SUGGEST_ENHANCE_POPUP_CLICK_CLOSE", bundle);
                return;
            case 1:
                int showPremiumFlag = EnhanceAnimePopupFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(enhanceAnimePopupFragment, "this$0");
                int premiumFlag = PremiumPlanActivity.DEFAULT_FLAG;
                Context requireContext = enhanceAnimePopupFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // The intent carries the "select_anime_popup" source. It is launched through the
                // fragment's premiumLauncher rather than startActivity.
                Intent intent = SnapNavigator.premiumIntent(requireContext, "select_anime_popup");
                enhanceAnimePopupFragment.premiumLauncher.launch(intent);
                Bundle premiumBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SUGGEST_ENHANCE_POPUP_SHOW_PREMIUM", premiumBundle);
                return;
            case 2:
                int saveFreeFlag = EnhanceAnimePopupFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(enhanceAnimePopupFragment, "this$0");
                // The history manager is resolved lazily on first use. requireActivity throws if
                // the popup is no longer attached to an activity.
                HistoryManager historyManager = (HistoryManager) enhanceAnimePopupFragment.historyManagerLazy.getValue();
                FragmentActivity requireActivity = enhanceAnimePopupFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                historyManager.execute(requireActivity, new SaveFreeCallback(enhanceAnimePopupFragment, 1));
                Bundle saveFreeBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SUGGEST_ENHANCE_POPUP_SAVE_FREE", saveFreeBundle);
                return;
            case 3:
                int savePremiumFlag = EnhanceAnimePopupFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(enhanceAnimePopupFragment, "this$0");
                // Goes to EnhanceAnimeViewModel.saveOutputImage. That method does nothing without
                // an output path and otherwise sets showImageSavedMessage once the save succeeds.
                enhanceAnimePopupFragment.getViewModel().saveOutputImage();
                Bundle savePremiumBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SUGGEST_ENHANCE_POPUP_SAVE_PREMIUM", savePremiumBundle);
                return;
            default:
                int tryAnotherFlag = EnhanceAnimePopupFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(enhanceAnimePopupFragment, "this$0");
                int homeFlag = HomeComposeActivity.UNSPECIFIED_INDEX;
                Context homeContext = enhanceAnimePopupFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(homeContext, "requireContext(...)");
                // Passes false and the "enhance_image" source to openHome. This branch does not
                // dismiss the popup itself.
                SnapNavigator.openHome(homeContext, false, "enhance_image");
                Bundle tryAnotherBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SUGGEST_ENHANCE_POPUP_TRY_ANOTHER", tryAnotherBundle);
                return;
        }
    }
}
