package app.home

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import analytics.AnalyticsLogger
import app.dispatch.DispatchLambda
import app.services.ServiceItem
import homescreen.LauncherState
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import plan.DealType

/**
 * Routes the home screen to a tool by its service key (remove_object, one_touch, remove_wire,
 * remove_text, remove_background, editor, enhance_image, anime, restoration, restyle, sky_wizard,
 * passport_maker, enhance_video). The cards, the service selector and deep links all come here.
 */
class NavigationController(
    val activity: HomeComposeActivity,
    val launcherState: LauncherState
) {
    val context: Context
        get() = activity

    /** A card was tapped: logged with its key, then routed. */
    fun openService(service: ServiceItem) {
        AnalyticsLogger.getInstance().logEvent("HOMEPAGE_CLICK_SERVICE", bundleOf("service_mode" to service.id))
        selectService(service.id)
    }

    /** A deep link's `open_service` names the tool to open. */
    fun navigate(serviceKey: String) {
        selectService(serviceKey)
    }

    /** A deep link (DeeplinkHandler kinds 0 and 1): an `open_service` query parameter, else the whole text, names the tool. */
    fun openDeeplink(deeplink: String) {
        val key = runCatching { android.net.Uri.parse(deeplink).getQueryParameter("open_service") }.getOrNull()
        selectService(key ?: deeplink)
    }

    /** What DeeplinkHandler kind 2 tells of a granted permission: home re-reads the photo permission. */
    val controller: NavigationController get() = this

    fun onEnabled() {
        launcherState.checkPermission(context)
    }

    /**
     * The video enhancer has its own picker; every other key goes to DispatchLambda case 25, which
     * starts the matching picker or screen and ignores unknown keys.
     */
    fun selectService(serviceKey: String) {
        if (serviceKey == "enhance_video") {
            activity.launchVideoEnhancer()
        } else {
            DispatchLambda(25, serviceKey, this).invoke(true)
        }
    }

    /**
     * The limited deal's "get it now": the paywall in LIMITED_DEAL mode, over home (so closing it
     * comes back here). Home offers the deal to unpaid users only (LimitedDealViewModel).
     */
    fun openLimitedDeal() {
        context.startActivity(
            Intent(context, PremiumPlanActivity::class.java)
                .putExtra("source", "home_limited_deal")
                .putExtra("screen_mode", DealType.LIMITED_DEAL.ordinal)
                .putExtra("should_open_home_screen_after_close", false)
        )
    }

    /** A fixed home popup's offer: the video enhancer's picker, else the paywall as a popup over home. */
    fun openPopup(popup: CustomPopupUiState) {
        if (popup == CustomPopupUiState.VideoEnhancerPopup) return selectService("enhance_video")
        context.startActivity(
            Intent(context, PremiumPlanActivity::class.java)
                .putExtra("source", "home_popup")
                .putExtra("screen_mode", DealType.POPUP.ordinal)
                .putExtra("should_open_home_screen_after_close", false)
        )
    }
}
