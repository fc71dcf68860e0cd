package model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

/**
 * A premium product as the store lists it, from either query the subscription repository makes:
 * [ProductDetails] or the older [SkuDetails]. [getCount] is how many plans (offers) it can be
 * bought under; it is enabled when there is at least one.
 */
class Product private constructor(
    private val count: Int,
    val productId: String = "",
    /** The first price the store shows for it ("" when none), and that price as a number. */
    val formattedPrice: String = "",
    val priceAmount: Float = 0f,
) {
    constructor(details: ProductDetails) : this(
        details.subscriptionOfferDetails?.size ?: if (details.oneTimePurchaseOfferDetails != null) 1 else 0,
        details.productId,
        firstPrice(details)?.first ?: "",
        (firstPrice(details)?.second ?: 0L) / 1_000_000f,
    )

    private companion object {
        fun firstPrice(details: ProductDetails): Pair<String, Long>? =
            details.oneTimePurchaseOfferDetails?.let { it.formattedPrice to it.priceAmountMicros }
                ?: details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
                    ?.let { it.formattedPrice to it.priceAmountMicros }
    }

    constructor(details: SkuDetails) : this(
        if (details.price.isNotEmpty()) 1 else 0,
        details.sku,
        details.price,
        details.priceAmountMicros / 1_000_000f,
    )

    fun getCount(): Int = count

    fun isEnabled(): Boolean = count > 0
}
