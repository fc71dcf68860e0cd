/*
 * While the activity is at least STARTED, watches the stored preferences and, when they report
 * premium, gives the main controller the product id and an offer flag. Collection stops below
 * STARTED and restarts on return. `launch` suspends until the lifecycle is destroyed.
 */
package app.setting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.map
import ixvelio.app.remove.screen.setting.SettingActivity
import app.util.dataStore
import app.core2.isPremium
import app.core2.productId

class SettingStartedLauncher(private val activity: SettingActivity) {

    suspend fun launch() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.dataStore
                .data
                .map {
                    // Non-premium data maps to an empty string, which the collector skips, so the
                    // controller is not told about a lost premium.
                    if (it?.isPremium() == true) it.productId else ""
                }
                .collect {
                    if (it.isNotEmpty()) {
                        activity.mainEpoxyController.setPremium(
                            it,
                            (it == ProductHelper.YEARLY && if (ProductHelper.canOfferYearly()) {
                                ProductHelper.canShowYearlyOffer()
                            } else {
                                ProductHelper.canShowWeeklyOffer()
                            })
                        )
                    }
                }
        }
    }
}
