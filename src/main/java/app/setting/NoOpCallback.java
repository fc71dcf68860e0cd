/*
 * Dismissal listener for the privacy options form. It ignores the outcome, including any
 * FormError, and does nothing further.
 */
package app.setting;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import ixvelio.app.remove.screen.setting.SettingActivity;

public final class NoOpCallback implements ConsentForm.OnConsentFormDismissedListener {
    @Override // callbacks.CompletionCallback
    public final void onConsentFormDismissed(FormError formError) {
        int flag = SettingActivity.DEFAULT_FLAG;
    }
}
