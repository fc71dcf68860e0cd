// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served): the
// answer of every load here, "no fill".
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The SDK's ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
