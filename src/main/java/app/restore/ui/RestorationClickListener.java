/*
 * One click handler class serves several RestorationActivity buttons; the action code passed at
 * construction picks which one. Each code forwards to the activity's view model or to the activity
 * itself. Some codes also log an analytics event or open a bottom sheet first. The listener keeps
 * no state besides the code and the activity.
 */
package app.restore.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsLogger;

import anime.result.ResultTab;
import anime.result.ShareTarget;

import app.core2.PrefsHelper;

import app.popup.DailyLimitSheet;
import app.popup.SelectTierSheet;

import kotlin.jvm.internal.Intrinsics;

import app.core.AppContextProvider;

import ixvelio.app.remove.screen.restore.RestorationActivity;

public final class RestorationClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 7 each have a case. Any other value, including negatives, falls to default and
     * shares to TIKTOK.
     */
    public final int action;
    public final RestorationActivity activity;

    public RestorationClickListener(RestorationActivity restorationActivity, int i) {
        this.action = i;
        this.activity = restorationActivity;
    }

    @Override
    public final void onClick(View view) {
        int i;
        ShareTarget shareTarget;
        int i2 = this.action;
        RestorationActivity restorationActivity = this.activity;
        switch (i2) {
            // Code 0 asks the view model to load the image again.
            case 0:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                restorationActivity.getViewModel().loadImage();
                return;
            // Codes 1 and 2 switch the result tab and log which tab was chosen, each with an empty
            // Bundle.
            case 1:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                restorationActivity.getViewModel().setTab(ResultTab.IMAGE);
                Bundle bundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("RESTORATION_SWITCH_IMAGE", bundle);
                return;
            case 2:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                restorationActivity.getViewModel().setTab(ResultTab.VIDEO);
                Bundle bundle2 = new Bundle();
                AnalyticsLogger.getInstance().logEvent("RESTORATION_SWITCH_VIDEO", bundle2);
                return;
            // Code 3 behaves like the system back action.
            case 3:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                restorationActivity.onBackPressed();
                return;
            // Code 4 saves through one of three paths, checked in order. If
            // PrefsHelper.runBlockingTrue() is true, it saves directly. Otherwise, if the
            // "restoration" limit is reached, it only shows the daily limit sheet. Otherwise it
            // shows the tier sheet.
            case 4:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                if (PrefsHelper.runBlockingTrue()) {
                    restorationActivity.getViewModel().saveResult();
                    return;
                }
                if (restorationActivity.getViewModel().isLimitReached("restoration")) {
                    int i3 = DailyLimitSheet.ZERO_VALUE;
                    FragmentManager supportFragmentManager = restorationActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    DailyLimitSheet.Companion.show(supportFragmentManager, "restoration");
                    return;
                }
                // The save here runs only if the sheet invokes its callback. Dismissing the sheet
                // without invoking it saves nothing.
                int i4 = SelectTierSheet.ZERO_VALUE;
                SelectTierSheet.Companion.show(restorationActivity.getSupportFragmentManager(), "enhance_image", () -> { restorationActivity.getViewModel().saveResult(); return kotlin.Unit.INSTANCE; });
                return;
            // Codes 5 and 7 and the default set the shared local shareTarget before calling
            // shareResult; code 6 passes FB directly.
            case 5:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                shareTarget = ShareTarget.ALL;
                restorationActivity.getViewModel().shareResult(shareTarget);
                return;
            case 6:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                restorationActivity.getViewModel().shareResult(ShareTarget.FB);
                return;
            case 7:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                shareTarget = ShareTarget.INSTA;
                restorationActivity.getViewModel().shareResult(shareTarget);
                return;
            default:
                i = RestorationActivity.ACTIVITY_ID;
                Intrinsics.checkNotNullParameter(restorationActivity, "this$0");
                shareTarget = ShareTarget.TIKTOK;
                restorationActivity.getViewModel().shareResult(shareTarget);
                return;
        }
    }
}
