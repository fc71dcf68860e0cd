/*
 * Collects product ids of the premium plans marked as subscriptions and queries their billing
 * product details as type "subs". A plan with a null id is queried with an empty string.
 */
package app.image.ops

import com.android.billingclient.api.ProductDetailsResult
import ixvelio.app.remove.repository.SubscriptionRepository

class FetchSubscriptionPlans(
    private val repository: SubscriptionRepository
) {


    suspend operator fun invoke(): ProductDetailsResult? {
        val quotes = repository.planProvider.getPremiumPlans().orEmpty()
        val plans =
            quotes.filter { it.isSubscription() }
        val productIds = plans.map {
            it.productId.orEmpty()
        }.toList()
        return repository.queryProductDetails(
            "subs",  productIds
        )
    }


}
