// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, not served): a banner view
// that never fills. loadAd answers onAdFailedToLoad with "no fill", unless a test has asked for the
// next load to fill with setNextLoadFilled.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static boolean nextLoadFilled;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** A test's own fill, for the next load only. */
    public static void setNextLoadFilled(boolean filled) {
        nextLoadFilled = filled;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        boolean filled = nextLoadFilled;
        nextLoadFilled = false;
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad to show."));
        }
    }
}
