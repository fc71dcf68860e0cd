package app.history

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The rewarded-ad gate a screen runs a locked action through (PhotoPickerLauncher): the action's
 * callback gets true once an ad was watched to the end, false otherwise (no ad, or closed early).
 * Home's view model is given one and reads none of its members.
 */
class HistoryManager {
    /** The gate's ad. */
    val gate = Gate()

    /** Whether actions wait for an ad (always: the gate never lets a free action through). */
    fun isGated(): Boolean = true

    /** Shows the ad (loading it first when needed), then answers [onResult]. */
    fun runIfAllowed(activity: Activity, onResult: (Boolean) -> Unit) {
        if (!gate.isReady()) gate.prepare()
        gate.show(activity, onResult)
    }

    class Gate {
        private var ad: RewardedAd? = null
        private var loadFailed = false
        private var loading = false
        private var pending: (() -> Unit)? = null

        fun isReady(): Boolean = ad != null

        /** Loads the next rewarded ad. */
        fun prepare() {
            loadFailed = false
            loading = true
            RewardedAd.load(app.core.AppContextProvider.appContext(), "ca-app-pub-3940256099942544/5224354917", AdRequest.Builder().build(),
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(loaded: RewardedAd) { ad = loaded; loading = false; runPending() }
                    override fun onAdFailedToLoad(error: LoadAdError) { loadFailed = true; loading = false; runPending() }
                })
        }

        private fun runPending() {
            val next = pending ?: return
            pending = null
            next()
        }

        /** Shows the loaded ad, waiting for a load in progress; [onResult] gets whether it was watched to the end (false when none loaded). */
        fun show(activity: Activity, onResult: (Boolean) -> Unit) {
            if (ad == null && loading) {
                pending = { show(activity, onResult) }
                return
            }
            val shown = ad ?: return onResult(false)
            ad = null
            var earned = false
            shown.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = onResult(earned)
                override fun onAdFailedToShowFullScreenContent(error: AdError) = onResult(false)
            })
            shown.show(activity) { earned = true }
        }
    }
}
