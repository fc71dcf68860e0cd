/*
 * Fetches subscription and in-app product details concurrently and turns them into PricingPlan
 * entries. Each group is sorted by the remote-config plan list, and the subscription group is
 * placed ahead of the in-app one.
 */
package app.image.ops

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.billing.PricingPlan
import ixvelio.app.remove.repository.SubscriptionRepository

class LoadAllPlans (private val repository: SubscriptionRepository) {

    suspend operator fun invoke(): List<PricingPlan> {
        // Both fetches run in one coroutineScope, so a failure in either cancels the other and the
        // exception propagates out of invoke.
        val deferred = coroutineScope {

            val deferredList = listOf(
                async {
                    FetchSubscriptionPlans(repository).invoke()
                },
                async {
                    FetchInAppPlans(repository).invoke()
                }
            )
            deferredList.awaitAll()
        }

        // A null result from either fetch simply drops that group from the list.
        return deferred.filterNotNull().map { detailList ->
            detailList.productDetailsList.orEmpty()
                .sortedWith(PlanComparator(RemoteConfigs.getPremiumPlans().orEmpty(), 0))
        }.flatten().map { details ->
            PricingPlan(
                repository.planProvider.getPremiumPlans()?.firstOrNull {
                    // A product with no matching premium plan gets a null plan.
                    it.productId == details.productId
                },
                details
            )
        }
    }
}
