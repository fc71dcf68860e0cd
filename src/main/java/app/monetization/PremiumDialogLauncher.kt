package app.monetization

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Shows the interstitial ad, then calls [launch]'s callback: true once the ad was shown and closed,
 * false when none could be loaded (the flow goes on either way).
 */
class PremiumDialogLauncher {
    fun launch(activity: Activity, onDone: (Boolean) -> Unit) {
        InterstitialAd.load(activity, "ca-app-pub-3940256099942544/1033173712", AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() = onDone(true)
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) = onDone(false)
                    })
                    ad.show(activity)
                }
                override fun onAdFailedToLoad(error: LoadAdError) = onDone(false)
            })
    }
}
