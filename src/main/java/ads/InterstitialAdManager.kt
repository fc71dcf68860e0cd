package ads

import android.app.Activity

/**
 * The interstitial shown after a pick. Ads run over the ads stand-in, which never loads an ad, so
 * isEnabled is false and show reports at once that nothing was shown.
 */
class InterstitialAdManager {

    val interstitialAd = InterstitialAd()

    /** True only while an interstitial is loaded and may be shown. */
    fun isEnabled(): Boolean = interstitialAd.isLoaded

    class InterstitialAd {
        /** No ad is available from the stand-in. */
        val isLoaded: Boolean = false

        /** onFinished(false): no ad was shown. */
        fun show(activity: Activity, onFinished: (Boolean) -> Unit) {
            onFinished(false)
        }
    }
}
