// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served): the
// answer of every load here, "no fill".
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    /** The SDK's ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
