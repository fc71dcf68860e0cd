/*
 * When the view model is created, an IO coroutine skips premium users, connects billing, loads
 * every plan and publishes the largest savings percentage into uiState. Until then uiState keeps
 * its default of no offer.
 */
package ixvelio.app.remove.screen.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.PrefsHelper
import app.image.ops.LoadAllPlans
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

data class SettingUiState(val canShowDiscountOffer: Boolean = false, val discountPercentage: Int = 0)

/** The settings screen's offer: an unpaid user sees the largest discount among the plans on sale. */
class SettingViewModel : ViewModel(), KoinComponent {
    private val subscriptionRepository: SubscriptionRepository by inject()
    val uiState = MutableStateFlow(SettingUiState())

    init {
        viewModelScope.launch(Dispatchers.IO) {
            if (PrefsHelper.isPremium()) return@launch
            subscriptionRepository.connectBillingClient()
            // A failed load counts as no plans. Each savings text loses a trailing % and a
            // non-number counts as 0, so "20%" and "35%" give 35, and no plans give 0.
            val best = runCatching { LoadAllPlans(subscriptionRepository).invoke() }.getOrDefault(emptyList())
                .maxOfOrNull { it.savingsText().removeSuffix("%").toIntOrNull() ?: 0 } ?: 0
            uiState.update { it.copy(canShowDiscountOffer = best > 0, discountPercentage = best) }
        }
    }
}
