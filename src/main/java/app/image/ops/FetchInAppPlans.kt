/*
 * Collects product ids of the premium plans marked as in-app and queries their billing product
 * details as type "inapp". With no plans, an empty id list is queried.
 */
package app.image.ops

import com.android.billingclient.api.ProductDetailsResult
import ixvelio.app.remove.repository.SubscriptionRepository

class FetchInAppPlans(
    private val repository: SubscriptionRepository
) {


    suspend operator fun invoke(): ProductDetailsResult? {
        val quotes = repository.planProvider.getPremiumPlans().orEmpty()
        val plans = quotes.filter { it.isInApp() }
        val productIds = plans.map {
            // A plan without a product id contributes an empty string rather than being dropped.
            it.productId.orEmpty()
        }.toList()
        return repository.queryProductDetails(
            "inapp",productIds
        )
    }



}
