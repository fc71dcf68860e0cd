package app.home

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.staticCompositionLocalOf
import analytics.AnalyticsLogger
import app.core.AppContextProvider
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import app.image.ops.getLimitedDealConfig
import app.services.ServiceItem

/** What home queues as popups, shown front first; [HomeActionReference] kind 2 drops the front one. */
typealias PopupAction = CustomPopupUiState

data class PopupUiState(val popups: List<PopupAction> = emptyList())

/**
 * A home popup. The limited deal carries its countdown start ([countdownTime], epoch millis), its
 * length ([hideTimer], millis), the deal product's price and its end date; the other popups are
 * the fixed ones below.
 */
open class CustomPopupUiState(
    val countdownTime: Long = 0L,
    val hideTimer: Long = 0L,
    val price: String = "",
    val rawPrice: Float = 0f,
    val expiryDate: String = "",
    val discountPercent: Float = 0f,
) {
    /** The names the deal popup reads them under. */
    val startDate: Long get() = countdownTime
    val duration: Long get() = hideTimer
    val offerText: String get() = price
    val expirationDate: String get() = expiryDate

    object PremiumPopup : CustomPopupUiState()
    object VideoEnhancerPopup : CustomPopupUiState()
    object SuperEraseOnboardingPopup : CustomPopupUiState()
}

/** The service home's onboarding points at: where it stands among the free or premium services. */
data class ServiceUiState(
    val service: ServiceItem? = null,
    val showFreeServices: Boolean = false,
    val freeServicesListSize: Int = 0,
    val canShowFreeServices: Boolean = false,
    val startIndex: Int = 0,
)

/** Reports the limited deal popup's buttons. */
open class PopupTracker {
    open fun trackClose() {
        AnalyticsLogger.getInstance().logEvent("LIMITED_DEAL_POPUP_CLICK_CLOSE", Bundle())
    }

    /** The purchase route the main button starts reports itself (LIMITED_DEAL_SCREEN_LAUNCH). */
    open fun trackClick() {}
}

val LocalPopupTracker = staticCompositionLocalOf { PopupTracker() }

/** Loads the store's products, among them the deal's plan whose price the deal shows. */
suspend fun loadSubscriptionState(viewModel: LimitedDealViewModel, context: Context) {
    viewModel.subscriptionRepository.queryPurchases()
}

/**
 * The deal's countdown starts the first time home finds a running deal: its start time is stored
 * once, and the deal ends [app.image.ops.LimitedDealConfig.getDurationMillis] later.
 */
fun countdownDeal(viewModel: LimitedDealViewModel) {
    if (RemoteConfigs.getLimitedDealConfig().isLimitedDealAvailable() && PrefsHelper.getLimitedDealCountdownTime() == 0L) {
        PrefsHelper.putLongPref(System.currentTimeMillis(), AppContextProvider.getApplication(), "START_LIMITED_DEAL_COUNTDOWN_TIME_MILLIS")
    }
}

/** [text] with its first [part] drawn in [style]. */
fun highlightPart(text: String, part: String, style: androidx.compose.ui.text.SpanStyle): androidx.compose.ui.text.AnnotatedString =
    androidx.compose.ui.text.buildAnnotatedString {
        append(text)
        val start = text.indexOf(part)
        if (start >= 0 && part.isNotEmpty()) addStyle(style, start, start + part.length)
    }
