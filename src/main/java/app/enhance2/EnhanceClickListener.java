/*
 * One click handler class shared by many controls of the enhance screen, where the action code
 * fixed at construction picks what a click does. The codes cover going back, choosing 2x or 4x
 * zoom, opening the premium plan screen, re-sending the current zoom, and closing or advancing the
 * tutorial overlays, and most of them also log an analytics event. Each branch works on state held
 * by the activity (its binding, view model and premium launcher), so the binding must be set
 * before any click that reads it arrives.
 */
package app.enhance2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.viewbinding.EnhanceBinding;

import app.core2.PrefsHelper;

import plan.DealType;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class EnhanceClickListener implements View.OnClickListener {
    /**
     * Action code from 0 to 10; any other value takes the default branch, which only logs and
     * closes the tutorial.
     */
    public final int action;
    public final EnhanceImageActivity activity;

    public EnhanceClickListener(EnhanceImageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Zoom sent by action 4 when the 2x button is still enabled.
        int defaultMode = 4;
        EnhanceImageActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    // Every branch first checks that the activity is not null and throws before
                    // touching any view.
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.onBackPressed();
                    return;
                }
            case 1:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    EnhanceBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    // The disabled button marks the current zoom and the enabled one allows
                    // switching back; action 4 reads this state to know which zoom is active.
                    binding.btnZoom2x.setEnabled(false);
                    EnhanceBinding binding1 = activity.binding;
                    Intrinsics.checkNotNull(binding1);
                    binding1.btnZoom4x.setEnabled(true);
                    // Factor 2 goes to the view model, and the same value is logged as the string
                    // "2" under zoom_factor.
                    EnhanceViewModel.selectZoomFactor(activity.getViewModel(), 2);
                    Bundle bundle = new Bundle();
                    kotlin.Pair[] params = new kotlin.Pair[1];
                    String value = String.valueOf(2);
                    params[0] = new kotlin.Pair("zoom_factor", value);
                    bundle.putAll(androidx.core.os.BundleKt.bundleOf(params));
                    // Actions 1 and 2 share this event name, so the two zoom choices differ only
                    // in their zoom_factor value.
                    analytics.AnalyticsLogger.getInstance().logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle);
                    return;
                }
            case 2:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // 4x is gated: when this PrefsHelper check is false, the premium plan screen
                    // opens instead, and the zoom buttons and view model are left unchanged.
                    if (!PrefsHelper.runBlockingTrue()) {
                        DealType deal = DealType.LIMITED_DEAL;
                        Intent intent = new Intent(activity, PremiumPlanActivity.class);
                        intent.putExtra("source", "select_enhance_quality");
                        // The extras carry the source tag, screen_mode 2, and false for opening
                        // home after close; the outcome comes back through the activity's
                        // premiumLauncher.
                        intent.putExtra("screen_mode", 2);
                        intent.putExtra("should_open_home_screen_after_close", false);
                        activity.premiumLauncher.launch(intent);
                    } else {
                        EnhanceBinding binding = activity.binding;
                        Intrinsics.checkNotNull(binding);
                        binding.btnZoom4x.setEnabled(false);
                        EnhanceBinding binding1 = activity.binding;
                        Intrinsics.checkNotNull(binding1);
                        binding1.btnZoom2x.setEnabled(true);
                        // Mirrors action 1 with factor 4 and the two buttons' states swapped.
                        EnhanceViewModel.selectZoomFactor(activity.getViewModel(), 4);
                        Bundle bundle = new Bundle();
                        kotlin.Pair[] params = new kotlin.Pair[1];
                        String value = String.valueOf(4);
                        params[0] = new kotlin.Pair("zoom_factor", value);
                        bundle.putAll(androidx.core.os.BundleKt.bundleOf(params));
                        analytics.AnalyticsLogger.getInstance().logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle);
                    }
                    return;
                }
            case 3:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    EnhanceBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    View vUnlockPro = binding.vUnlockPro;
                    Intrinsics.checkNotNullExpressionValue(vUnlockPro, "vUnlockPro");
                    // 8 is View.GONE, so the unlock view is hidden before the premium screen
                    // opens, whatever the user then does there.
                    vUnlockPro.setVisibility(8);
                    DealType deal = DealType.LIMITED_DEAL;
                    Intent intent = new Intent(activity, PremiumPlanActivity.class);
                    intent.putExtra("source", "image_enhance_more_face_detected");
                    intent.putExtra("screen_mode", 2);
                    intent.putExtra("should_open_home_screen_after_close", false);
                    activity.premiumLauncher.launch(intent);
                    return;
                }
            case 4:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    EnhanceBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    // A disabled 2x button means 2x is active, so 2 is sent again; otherwise 4 is
                    // sent. For example, after action 2 has disabled 4x, 2x is enabled and this
                    // sends 4.
                    int mode = !binding.btnZoom2x.isEnabled() ? 2 : defaultMode;
                    EnhanceViewModel.selectZoomFactor(activity.getViewModel(), mode);
                    return;
                }
            case 5:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Actions 5, 7, 10 and the default only close the tutorial and log, differing
                    // in the event name and in whether the log comes before or after the dismiss.
                    activity.dismissTutorial();
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_DISMISS", bundle);
                    return;
                }
            case 6:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_BEFORE_AFTER_CLICK_BUTTON", bundle);
                    // Action 6 moves on from the before/after tutorial to the models tutorial
                    // instead of closing the overlay.
                    activity.showModelsTutorial();
                    return;
                }
            case 7:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.dismissTutorial();
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle);
                    return;
                }
            case 8:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    EnhanceBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    // Actions 8 and 9 replay a click on the real model 2 or model 3 button, so
                    // that button's own handler runs before the tutorial closes.
                    binding.btnModel2.performClick();
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle);
                    activity.dismissTutorial();
                    return;
                }
            case 9:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    EnhanceBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.btnModel3.performClick();
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle);
                    activity.dismissTutorial();
                    return;
                }
            case 10:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_BUTTON", bundle);
                    activity.dismissTutorial();
                    return;
                }
            default:
                {
                    int flag = EnhanceImageActivity.STABLE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Bundle bundle = new Bundle();
                    analytics.AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_DISMISS", bundle);
                    activity.dismissTutorial();
                    return;
                }
        }
    }
}
