package plan

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.PricingPlan
import app.core2.PrefsHelper
import app.fragment.ProcessPurchasesJob
import app.fragment.SubscriptionViewModel
import com.android.billingclient.api.Purchase
import app.image.ops.ImageUtils
import app.image.ops.LoadAllPlans
import app.remove.service.ApiService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the premium plan screen shows. */
data class PremiumPlanUiState(
    val screenMode: DealType = DealType.NORMAL,
    val isSwitchOn: Boolean = true,
    val selectedService: String = "remove_object",
    val subscriptionInfo: SubscriptionInfo? = null,
    val plans: List<PricingPlan> = emptyList(),
    val selectedPlan: PricingPlan? = null,
    val isLoading: Boolean = false,
)

/** One-off things the screen does: close, or show that a purchase went through. */
sealed interface PlanEvent {
    object Close : PlanEvent
    object Purchased : PlanEvent
}

/**
 * The paywall's view model: the plans the store lists for the remote-config products (in the
 * config's order, subscriptions first), the selected plan, and the purchase flow. A purchase is
 * stored by SubscriptionViewModel.updateSubscriptionState; the screen then closes.
 */
class PremiumPlanViewModel(
    bitmapHandler: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ApiService,
) : SubscriptionViewModel(bitmapHandler, subscriptionRepository, context, call) {

    val uiState = MutableStateFlow(PremiumPlanUiState())

    val subscriptionInfo = MutableLiveData<SubscriptionInfo>()

    private val eventChannel = Channel<PlanEvent>(Channel.BUFFERED)

    val events: Flow<PlanEvent> = eventChannel.receiveAsFlow()

    /**
     * Stores the purchase as every screen does; a switch from unpaid to premium (the purchase made
     * here) then updates the shown subscription and tells the screen.
     */
    override fun processPurchases(purchaseToBillingPlans: List<Pair<Purchase, PricingPlan>>) {
        viewModelScope.launch {
            val wasPremium = PrefsHelper.isPremium()
            ProcessPurchasesJob(this@PremiumPlanViewModel, purchaseToBillingPlans).invoke(this)
            val plan = purchaseToBillingPlans.firstOrNull()?.second
            if (!wasPremium && plan != null) {
                subscriptionInfo.value = SubscriptionInfo(true, plan.subscriptionType, plan.isLifetime)
                eventChannel.send(PlanEvent.Purchased)
            }
        }
    }

    /** Lists the plans and selects the first; with none the list stays empty. */
    fun loadPlans() {
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            subscriptionRepository.connectBillingClient()
            val plans = try {
                LoadAllPlans(subscriptionRepository).invoke()
            } catch (e: Exception) {
                emptyList()
            }
            uiState.update { it.copy(plans = plans, selectedPlan = plans.firstOrNull(), isLoading = false) }
        }
    }

    fun selectPlan(plan: PricingPlan) {
        uiState.update { it.copy(selectedPlan = plan) }
    }

    /** Starts Play's purchase flow for the selected plan; its answer arrives through the repository. */
    fun purchase(activity: Activity) {
        val plan = uiState.value.selectedPlan ?: return
        Firebase.analytics.logEvent(
            "PREMIUM_PLAN_CLICK_SUBSCRIBE",
            Bundle().apply { putAll(bundleOf("product_id" to plan.getProductId())) },
        )
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(plan.details)
        val offerToken = plan.offerToken
        if (offerToken != null && plan.details.productType == BillingClient.ProductType.SUBS) {
            productParams.setOfferToken(offerToken)
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        subscriptionRepository.launchBillingFlow2(activity, params)
    }

    fun close() {
        eventChannel.trySend(PlanEvent.Close)
    }
}
