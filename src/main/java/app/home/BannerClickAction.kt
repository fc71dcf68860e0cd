package app.home

import analytics.AnalyticsLogger
import androidx.core.os.bundleOf

/** A home banner was tapped (kind 0 animated, 1 still): logged, then its tool opens through [controller]. */
internal class BannerClickAction(private val controller: NavigationController, private val kind: Int) : (String) -> Unit {
    override fun invoke(service: String) {
        AnalyticsLogger.getInstance().logEvent("HOMEPAGE_CLICK_BANNER", bundleOf("service_mode" to service, "kind" to kind))
        controller.selectService(service)
    }
}
