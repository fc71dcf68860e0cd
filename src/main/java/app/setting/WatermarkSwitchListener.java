/*
 * Saves each watermark switch change and logs it. On every checked-state change it writes
 * isChecked to the "enable_watermark" boolean preference and then logs SETTING_CLICK_WATERMARK.
 */
package app.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import analytics.AnalyticsLogger;

import app.core.AppContextProvider;

import app.core2.PrefsHelper;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class WatermarkSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int flag = SettingActivity.DEFAULT_FLAG;
        IxveLioApplication application = IxveLioApplication.instance;
        // Also runs for a programmatic setChecked that changes the state, such as the toggle in
        // SettingClickListener, whenever this listener is attached to that switch.
        PrefsHelper.putBooleanPref(AppContextProvider.getContext(), "enable_watermark", isChecked);
        Bundle bundle = new Bundle();
        AnalyticsLogger.getInstance().logEvent("SETTING_CLICK_WATERMARK", bundle);
    }
}
