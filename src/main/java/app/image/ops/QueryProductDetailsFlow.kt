package app.image.ops

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import ixvelio.app.remove.repository.SubscriptionRepository

class QueryProductDetailsFlow (
    private val repository: SubscriptionRepository,
    private val productDetailsParams: QueryProductDetailsParams
) {

    /**
     * Returns null when no billing client exists; otherwise it returns whatever result the
     * listener recorded.
     */
    suspend operator fun invoke(): ProductDetailsResult? {
        val billingClient = repository.billingClient ?: return null
        // A failure (not connected, not supported, timed out) comes back as its result with an
        // empty list, so a result is recorded on every path.
        return billingClient.queryProductDetails(productDetailsParams)
    }
}
