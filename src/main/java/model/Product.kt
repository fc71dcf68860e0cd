package model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

/**
 * A premium product as the store lists it, from either query the subscription repository makes:
 * [ProductDetails] or the older [SkuDetails]. [getCount] is how many plans (offers) it can be
 * bought under; it is enabled when there is at least one.
 */
class Product private constructor(private val count: Int) {
    constructor(details: ProductDetails) : this(
        details.subscriptionOfferDetails?.size ?: if (details.oneTimePurchaseOfferDetails != null) 1 else 0
    )

    constructor(details: SkuDetails) : this(if (details.price.isNotEmpty()) 1 else 0)

    fun getCount(): Int = count

    fun isEnabled(): Boolean = count > 0
}
