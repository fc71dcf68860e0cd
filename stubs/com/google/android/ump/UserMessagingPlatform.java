// Stand-in for com.google.android.ump.UserMessagingPlatform (Google UMP consent SDK, not served):
// there is no consent form to show here, so the privacy options form is dismissed at once, without
// an error.
package com.google.android.ump;

import android.app.Activity;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {}

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
