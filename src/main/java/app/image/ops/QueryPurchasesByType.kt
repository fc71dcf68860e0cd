package app.image.ops

import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import ixvelio.app.remove.repository.SubscriptionRepository

class QueryPurchasesByType (
    private val productType: String?,
    private val repository: SubscriptionRepository
) {


    suspend operator fun invoke(): List<*>? {
        // A null product type is a caller error and throws, whereas an empty one is reported
        // through the result below.
        val productType = productType ?: throw IllegalArgumentException(
            "Product type must be set"
        )
        val billingClient = repository.billingClient ?: return null
        // Each failure (not connected, empty product type, timed out) comes back as its result
        // with an empty purchase list, so a response is recorded on every path.
        val response = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(productType).build()
        )

        val purchaseList: List<*>? = response.purchasesList
        val billingResult = response.billingResult

        // The list is only returned for a successful response code
        return if (purchaseList == null || billingResult.responseCode != 0) null else purchaseList
    }


}
