package subscription

import com.android.billingclient.api.Purchase

/** The billing side as the view model last saw it: connection and owned purchases. */
data class BillingState(
    val isReady: Boolean = false,
    val purchases: List<Purchase> = emptyList(),
)
