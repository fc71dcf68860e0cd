package app.fragment

import androidx.lifecycle.viewModelScope
import app.norvitra.SnapNavigator
import app.popup.DailyLimitListener
import app.popup.RunSaveCounterCoroutine
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.launch
import plan.DealType

/**
 * The daily-limit sheet's answers on a tool screen (BaseToolActivity, the sheet's host when its
 * activity shows it), for the service the sheet was shown for (its "service" argument): "remove
 * limit" opens the premium plans; "watch an ad" loads a rewarded ad, and one watched to the end
 * gives back that service's saves for the day, while one left early or not loaded only warns.
 */
class DailyLimitChoice(private val activity: BaseToolActivity) : DailyLimitListener {
    /** The service of the daily-limit sheet on screen (DailyLimitSheet.show's tag and argument). */
    private val sheetService: String
        get() = activity.supportFragmentManager.findFragmentByTag("DailyLimitSheet")!!.requireArguments().getString("service")!!

    override fun onServiceLimitRemove() =
        activity.startActivity(SnapNavigator.premiumIntent(activity, sheetService, DealType.NORMAL))

    override fun onWatchAdsForService() {
        val service = sheetService
        val viewModel = activity.toolViewModel
        RewardedAd.load(activity, "ca-app-pub-3940256099942544/5224354917", AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    var earned = false
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            if (!earned) activity.showWatchAdsToast()
                        }
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) = activity.showWatchAdsToast()
                    })
                    ad.show(activity) {
                        earned = true
                        viewModel.viewModelScope.launch { RunSaveCounterCoroutine(viewModel, service).run() }
                    }
                }
                override fun onAdFailedToLoad(error: LoadAdError) = activity.showWatchAdsToast()
            })
    }
}
