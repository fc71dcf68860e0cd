package ads

import android.app.Activity
import app.core.AppContextProvider
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd as AdMobInterstitial

/**
 * The interstitial shown after a pick, over AdMob's InterstitialAd (a stand-in here, which loads no
 * ad unless a test puts one in place). An ad is loaded when none is held, and each is shown once.
 */
class InterstitialAdManager {

    val interstitialAd = InterstitialAd()

    /** True only while an interstitial is loaded and may be shown. */
    fun isEnabled(): Boolean = interstitialAd.isLoaded

    class InterstitialAd {
        private var ad: AdMobInterstitial? = null

        val isLoaded: Boolean
            get() {
                if (ad == null) load()
                return ad != null
            }

        private fun load() = AdMobInterstitial.load(AppContextProvider.getApplication(), "ca-app-pub-3940256099942544/1033173712",
            AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: AdMobInterstitial) { this@InterstitialAd.ad = ad }
                override fun onAdFailedToLoad(error: LoadAdError) { ad = null }
            })

        /** onFinished(true) once the shown ad is dismissed; onFinished(false) at once when none is held. */
        fun show(activity: Activity, onFinished: (Boolean) -> Unit) {
            val shown = ad ?: return onFinished(false)
            ad = null
            shown.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = onFinished(true)
                override fun onAdFailedToShowFullScreenContent(adError: AdError) = onFinished(false)
            })
            shown.show(activity)
        }
    }
}
