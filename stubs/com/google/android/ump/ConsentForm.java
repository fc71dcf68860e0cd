// Stand-in for com.google.android.ump.ConsentForm (Google UMP consent SDK, not served): only the
// dismissal callback the app passes.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
