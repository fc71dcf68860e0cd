// Stand-in for billing-ktx's suspend helpers and result classes (com.android.billingclient:billing-ktx,
// not served), with only those the app calls; they answer from BillingStandIn.
package com.android.billingclient.api

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

/**
 * Answers at once without suspending, unlike billing-ktx, which suspends until Play Billing calls
 * back.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    notReady()?.let { ProductDetailsResult(it, emptyList()) } ?: ProductDetailsResult(ok(), productDetails(params))

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    notReady()?.let { PurchasesResult(it, emptyList()) }
        ?: if (params.productType.isEmpty()) {
            PurchasesResult(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                .setDebugMessage("Please provide a valid product type.").build(), emptyList())
        } else PurchasesResult(ok(), BillingStandIn.ownedPurchases(params.productType))

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    notReady()?.let { SkuDetailsResult(it, emptyList()) } ?: SkuDetailsResult(ok(), skuDetails(params))
