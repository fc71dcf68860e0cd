package ads

import android.app.Activity

/**
 * Shows an interstitial before a save, then calls onAdFinished. Ads stand-in: no ad is ever
 * available, so nothing is shown and onAdFinished runs at once, as after a failed ad load.
 */
open class AdManager {
    open fun isAdAvailable(): Boolean = false

    open fun showAd(activity: Activity, onAdFinished: () -> Unit) {
        // No ad to show: the flow the ad would have preceded goes on directly.
        onAdFinished()
    }
}
