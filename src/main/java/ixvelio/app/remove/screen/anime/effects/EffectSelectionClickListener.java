/*
 * Click handler for the effect selection screen, where the mode picks the action: 0 goes back,
 * while 1 and any other value mark the tutorial as shown and log an analytics event. The tutorial
 * overlay uses 1 for taps on its background and 2 for its button, so the two kinds of dismissal
 * are logged under different event names.
 */
package ixvelio.app.remove.screen.anime.effects;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsLogger;

public final class EffectSelectionClickListener implements View.OnClickListener {
    public final EffectSelectionActivity activity;
    public final int mode;

    public EffectSelectionClickListener(EffectSelectionActivity effectSelectionActivity, int i) {
        this.mode = i;
        this.activity = effectSelectionActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        EffectSelectionActivity effectSelectionActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = EffectSelectionActivity.classInit;
                Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                effectSelectionActivity.onBackPressed();
                return;
            case 1:
                int i3 = EffectSelectionActivity.classInit;
                Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                // Both dismiss paths mark the tutorial shown before logging, and each sends an
                // empty Bundle as the event parameters.
                effectSelectionActivity.getViewModel().markTutorialShown();
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_ANIME_STYLE_PICKER_CLICK_DISMISS", bundle);
                return;
            default:
                int i4 = EffectSelectionActivity.classInit;
                Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                effectSelectionActivity.getViewModel().markTutorialShown();
                Bundle bundle2 = new Bundle();
                AnalyticsLogger.getInstance().logEvent("TUTORIAL_VIEW_ANIME_STYLE_PICKER_CLICK_BUTTON", bundle2);
                return;
        }
    }
}
