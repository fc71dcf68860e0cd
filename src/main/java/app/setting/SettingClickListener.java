/*
 * Handles clicks for the settings screen, and the index given at construction picks the action.
 * Index 0 finishes the activity, 1 and 2 show the rating and share dialogs, and 3 toggles a
 * switch. Index 4 shows the privacy options form, 5 opens editor settings, 6 and 7 open web pages,
 * and 8 starts a support email. Index 9 and any other value open the premium plan screen. Branches
 * 1, 2, 6, 7 and 8 log their analytics event before acting, so the event is recorded even if the
 * action then fails.
 */
package app.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsLogger;

import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.switchmaterial.SwitchMaterial;

import consent.ConsentManager;

import app.viewbinding.PreviewPanelBinding;

import plan.DealType;

import app.popup.RatingDialogFragment;
import app.popup.ShareDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import ixvelio.app.remove.screen.setting.editor.EditorSettingActivity;

import app.ui2.IxveLioHelpers;

public final class SettingClickListener implements View.OnClickListener {
    public final int index;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity settingActivity, int index) {
        this.index = index;
        this.activity = settingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        switch (this.index) {
            case 0:
                int backFlag = SettingActivity.DEFAULT_FLAG;
                // Throws if the listener holds a null activity, and every branch repeats this
                // check before acting.
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                settingActivity.finish();
                return;
            case 1:
                int rateFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle rateBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SETTING_CLICK_RATE", rateBundle);
                // Each click creates a new dialog instance, shown under a fixed tag in the
                // activity's fragment manager.
                new RatingDialogFragment().show(settingActivity.getSupportFragmentManager(), "RatingDialogFragment");
                return;
            case 2:
                int shareFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle shareBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SETTING_CLICK_SHARE", shareBundle);
                new ShareDialogFragment().show(settingActivity.getSupportFragmentManager(), "ShareDialogFragment");
                return;
            case 3:
                int watermarkFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                PreviewPanelBinding previewPanelBinding = settingActivity.binding;
                // Throws UninitializedPropertyAccessException naming "binding" if clicked before
                // the activity has set its binding.
                if (previewPanelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SwitchMaterial switchMaterial = (SwitchMaterial) previewPanelBinding.ratingText;
                // Flipping the checked state notifies any OnCheckedChangeListener on the switch.
                // If a WatermarkSwitchListener is registered there, it saves and logs the new
                // value.
                switchMaterial.setChecked(!switchMaterial.isChecked());
                return;
            case 4:
                int privacyFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // The lazy holder creates the consent manager on first access. The form itself is
                // shown directly through UserMessagingPlatform with a callback that ignores the
                // result.
                ConsentManager consentManager = (ConsentManager) settingActivity.consentManagerLazy.getValue();
                NoOpCallback noOpCallback = new NoOpCallback();
                consentManager.getClass();
                UserMessagingPlatform.showPrivacyOptionsForm(settingActivity, noOpCallback);
                return;
            case 5:
                int editorFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                settingActivity.startActivity(new Intent(settingActivity, EditorSettingActivity.class));
                return;
            case 6:
                int tosFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle tosBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SETTING_CLICK_TOS", tosBundle);
                // Opens the terms URL resource with ACTION_VIEW. Any exception from startActivity
                // is swallowed, such as when no app can handle the link, and the click then has no
                // visible effect.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingActivity.getString(R.string.terms_of_service_url)));
                try {
                    settingActivity.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 7:
                int faqFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle faqBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SETTING_CLICK_FAQ", faqBundle);
                // Works the same way as the terms link, using the FAQ URL resource.
                Intent faqIntent = new Intent("android.intent.action.VIEW", Uri.parse(settingActivity.getString(R.string.faq_url)));
                try {
                    settingActivity.startActivity(faqIntent);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 8:
                int feedbackFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle feedbackBundle = new Bundle();
                AnalyticsLogger.getInstance().logEvent("SETTING_CLICK_FEEDBACK", feedbackBundle);
                // Formats the email subject resource with the fixed version string, then passes it
                // to sendSupportEmail with the activity.
                String string = settingActivity.getString(R.string.rating_email_subject, "6.3.1");
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                IxveLioHelpers.sendSupportEmail(settingActivity, string);
                return;
            case 9:
                int planFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                DealType planDeal = DealType.LIMITED_DEAL;
                // Builds the same premium plan intent as the default branch. Only the "source"
                // extra differs: "setting_premium_plan" here and "setting_premium_banner" there.
                Intent premiumPlanIntent = new Intent(settingActivity, (Class<?>) PremiumPlanActivity.class);
                premiumPlanIntent.putExtra("source", "setting_premium_plan");
                premiumPlanIntent.putExtra("screen_mode", 2);
                premiumPlanIntent.putExtra("should_open_home_screen_after_close", false);
                settingActivity.startActivity(premiumPlanIntent);
                return;
            // Reached for index 10 and for any other value not matched above, negatives included.
            default:
                int bannerFlag = SettingActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                DealType bannerDeal = DealType.LIMITED_DEAL;
                Intent premiumBannerIntent = new Intent(settingActivity, (Class<?>) PremiumPlanActivity.class);
                premiumBannerIntent.putExtra("source", "setting_premium_banner");
                premiumBannerIntent.putExtra("screen_mode", 2);
                premiumBannerIntent.putExtra("should_open_home_screen_after_close", false);
                settingActivity.startActivity(premiumBannerIntent);
                return;
        }
    }
}
