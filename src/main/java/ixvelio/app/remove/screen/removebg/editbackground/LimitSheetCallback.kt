package ixvelio.app.remove.screen.removebg.editbackground

import androidx.lifecycle.lifecycleScope
import app.norvitra.SnapNavigator
import app.popup.DailyLimitListener
import app.popup.RunSaveCounterCoroutine
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import kotlinx.coroutines.launch
import removebg.editor.actions.RemoveBackgroundClickHandler

/**
 * The daily-limit sheet's answers on a remove-background screen ([kind] 1: the main editor):
 * "remove limit" opens the premium plans; "watch an ad" loads a rewarded ad, and an ad watched to
 * the end gives back the day's saves and saves the brushed cut-out (the click handler's ad kind),
 * while one left early or not loaded only warns.
 */
class LimitSheetCallback(private val fragment: RemoveBackgroundMainEditorFragment, val kind: Int) : DailyLimitListener {
    override fun onServiceLimitRemove() {
        fragment.startActivity(SnapNavigator.premiumIntent(fragment.requireContext(), "remove_background", plan.DealType.NORMAL))
    }

    override fun onWatchAdsForService() {
        val activity = fragment.requireActivity()
        val onAd = RemoveBackgroundClickHandler(fragment, 8)
        RewardedAd.load(activity, "ca-app-pub-3940256099942544/5224354917", AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) = ad.show(activity) {
                    fragment.lifecycleScope.launch {
                        RunSaveCounterCoroutine(fragment.editorViewModel, "remove_background").run()
                        onAd(true)
                    }
                }
                override fun onAdFailedToLoad(error: LoadAdError) = onAd(false)
            })
    }
}
