// Stand-in for com.google.android.ump.FormError (Google UMP consent SDK, not served): the error a
// consent form reports.
package com.google.android.ump;

public final class FormError {
    public String getMessage() {
        return "";
    }
}
