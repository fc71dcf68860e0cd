/*
 * Backs the home screen by keeping the home services, a queue of popups and one service's
 * onboarding state in state flows. init starts five coroutines in viewModelScope, so they run side
 * by side and end when the view model is cleared. refreshLimitedDeal reads the remote deal config
 * and either queues the deal as a popup or stores it in the home state. buildDealState finds a
 * service by id and works out where the onboarding should start.
 */
package app.home

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core2.PrefsHelper
import app.fragment.SubscriptionViewModel
import app.history.HistoryManager
import app.image.ops.ImageUtils
import app.image.ops.NetworkInfoProvider
import app.image.ops.RemoteConfigs
import app.image.ops.getLimitedDealConfig
import app.remove.service.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.repository.SubscriptionRepository

class LimitedDealViewModel(
    val savedStateHandle: SavedStateHandle,
    bitmapHandler: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    apiCall: ApiService,
    private val navigator: NetworkInfoProvider,
    private val analytics: HistoryManager,
) : SubscriptionViewModel(bitmapHandler, subscriptionRepository, context, apiCall) {
    // the services home offers, so the popups and the onboarding find them
    private val uiState8 = MutableStateFlow(HOME_SERVICES.copy(services = HOME_SERVICES.topServices + HOME_SERVICES.moreServices))
    /**
     * Popups in the order addPopup received them; each change replaces the whole PopupUiState.
     */
    private val popupsState = MutableStateFlow(PopupUiState())
    val dealState = MutableStateFlow(ServiceUiState())
    // Read from the home screen and its popups under these names.
    val uiState get() = uiState8
    val popupState get() = popupsState

    init {
        viewModelScope.launch {
            loadSubscriptionState(this@LimitedDealViewModel, context)
        }
        viewModelScope.launch {
            HomeOnboardingCoroutine(this@LimitedDealViewModel).run()
        }
        viewModelScope.launch {
            CollectStateCoroutine(this@LimitedDealViewModel).run()
        }
        viewModelScope.launch {
            countdownDeal(this@LimitedDealViewModel)
        }
        viewModelScope.launch {
            OnboardingStatusCoroutine(this@LimitedDealViewModel).run()
        }
    }

    /**
     * Returns true only when the config both shows the deal and shows it as a popup. If
     * PrefsHelper.runBlockingTrue() is true, it returns false before touching any state. Otherwise
     * the banner flag, countdown time and duration are refreshed even when no deal is shown.
     */
    suspend fun refreshLimitedDeal(): Boolean {
        if (PrefsHelper.runBlockingTrue()) return false
        val config = RemoteConfigs.getLimitedDealConfig()
        val shouldShow = config.shouldShowLimitedDealPopup()
        if (shouldShow) {
            // Suspends for the first products value; a null list or no product with the config's
            // plan id leaves price empty and rawPrice 0.
            val products = subscriptionRepository.productsFlow.first()
            val product =
                products?.find { it.productId == config.getPlanId() }
            val popup = CustomPopupUiState(
                countdownTime = PrefsHelper.getLimitedDealCountdownTime(),
                hideTimer = config.getDurationMillis(),
                price = product?.formattedPrice ?: "",
                rawPrice = product?.priceAmount ?: 0f,
                expiryDate = config.getExpiryDateString() ?: ""
            )
            // Popup deals join the queue, others replace the home state's popup; the launch event
            // is logged either way.
            if (config.isPopup()) addPopup(popup)
            else uiState8.update {
                it.copy(limitedDealPopupUiState = popup)
            }
            AnalyticsLogger.getInstance().logEvent("LIMITED_DEAL_POPUP_LAUNCH", Bundle())
        }
        uiState8.update {
            it.copy(
                showLimitedDealBanner = config.isLimitedDealAvailable(),
                countdownTime = PrefsHelper.getLimitedDealCountdownTime(),
                durationMillis = config.getDurationMillis(),
            )
        }
        return shouldShow && config.isPopup()
    }

    /**
     * Returns the onboarding state for id s, or null when s is in neither list. Example: with s at
     * premium index 1 and absent from the free list, position is null and premiumPosition is 1,
     * giving showFreeServices false and startIndex 1.
     */
    fun buildDealState(s: String): ServiceUiState? {
        val allServices = buildList {
            addAll(uiState8.value.services)
            addAll(uiState8.value.premiumServices)
        }
        val service = allServices.find { it.id == s }
        val position = uiState8.value.services.indexOfFirst { it.id == s }.takeIf { it >= 0 }
        // Only the first three premium services are taken into account.
        val premiumPosition = uiState8.value.premiumServices.indexOfFirst { it.id == s }.takeIf { it >= 0 && it < 3 }
        // A free match wins over a premium one. A premium service at index 3 or later returns
        // null, though find above located it.
        val showFreeServices = when {
            position != null -> true
            premiumPosition != null -> false
            else -> return null
        }
        return ServiceUiState(
            service = service,
            showFreeServices = showFreeServices,
            freeServicesListSize = uiState8.value.services.size,
            canShowFreeServices = true,
            startIndex = position ?: premiumPosition ?: return null
        )
    }

    /**
     * Copies the list, appends, and publishes a new state; adding the same popup twice queues it
     * twice.
     */
    fun addPopup(popup: PopupAction) {
        val newList = popupsState.value.popups.toMutableList()
        newList.add(popup)
        popupsState.update { PopupUiState(newList) }
    }
}
