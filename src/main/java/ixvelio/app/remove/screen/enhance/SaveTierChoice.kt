package ixvelio.app.remove.screen.enhance

import app.fragment.BaseToolActivity
import app.norvitra.SnapNavigator
import app.popup.SelectTierSheet
import app.popup.Tier
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import plan.DealType

/**
 * The tier sheet (SelectTierSheet, shown when an unpaid user saves an enhanced, restored or
 * restyled photo) hands its choice to the screen: Full HD is a rewarded ad, one watched to the end
 * runs the sheet's locked save; 2K opens the premium plans. No ad to show gives the watch-ads toast.
 */
fun BaseToolActivity.onSaveTierSelected(tier: Tier, service: String) {
    val sheet = supportFragmentManager.findFragmentByTag("SelectTierSheet") as? SelectTierSheet
    if (tier == Tier.BEST) {
        startActivity(SnapNavigator.premiumIntent(this, service, DealType.NORMAL))
        return
    }
    RewardedAd.load(this, "ca-app-pub-3940256099942544/5224354917", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            var earned = false
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (!earned) return showWatchAdsToast()
                    sheet?.onUnlocked?.invoke()
                    sheet?.onUnlocked = null
                    sheet?.dismissAllowingStateLoss()
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) = showWatchAdsToast()
            })
            ad.show(this@onSaveTierSelected) { earned = true }
        }
        override fun onAdFailedToLoad(error: LoadAdError) = showWatchAdsToast()
    })
}
