package app.billing

import com.android.billingclient.api.ProductDetails
import ixvelio.app.remove.data.PremiumPlan

/**
 * A plan the paywall offers: the remote-config entry ([plan], null when none names this product)
 * and what Play lists for it ([details]). A subscription is priced by its last pricing phase (the
 * recurring one); an earlier free phase is its trial. An in-app product is a lifetime purchase.
 */
class PricingPlan(val plan: PremiumPlan?, val details: ProductDetails) {

    private val offer: ProductDetails.SubscriptionOfferDetails? =
        details.subscriptionOfferDetails?.firstOrNull()

    private val phases: List<ProductDetails.PricingPhase> =
        offer?.pricingPhases?.pricingPhaseList.orEmpty()

    private val recurring: ProductDetails.PricingPhase? = phases.lastOrNull()

    private val trialPhase: ProductDetails.PricingPhase? =
        phases.dropLast(1).firstOrNull { it.priceAmountMicros == 0L }

    fun getProductId(): String = details.productId

    /** The offer token the purchase flow needs; null for an in-app product or without an offer. */
    val offerToken: String? get() = offer?.offerToken

    /** A one-time (in-app) product: bought once, never renewed. */
    fun isOneTime(): Boolean = details.productType == "inapp"

    /** A lifetime plan is a one-time purchase; it has no expiry. */
    val isLifetime: Boolean get() = isOneTime()

    /** The ISO 8601 billing period ("P1M", "P1Y"); null for a one-time product. */
    val billingPeriod: String? get() = if (isOneTime()) null else recurring?.billingPeriod

    /** Stored as SUBSCRIPTION_TYPE: the product id. */
    val subscriptionType: String get() = details.productId

    fun billingPeriod(): String = billingPeriod ?: ""

    fun pricePeriod(): String = billingPeriod()

    fun priceMicros(): Long =
        details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: recurring?.priceAmountMicros ?: 0L

    fun currencyCode(): String =
        details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: recurring?.priceCurrencyCode ?: ""

    fun formattedPrice(): String =
        details.oneTimePurchaseOfferDetails?.formattedPrice ?: recurring?.formattedPrice ?: ""

    /** The price paid now: the discounted phase when there is one. */
    fun priceText(): String = discountPhase?.formattedPrice ?: formattedPrice()

    /** The plan's shown name, from its billing period: Weekly, Monthly, Yearly, Lifetime. */
    fun getName(): String {
        if (isOneTime()) return "Lifetime"
        val period = billingPeriod()
        return when {
            period.endsWith("W") || period == "P7D" -> "Weekly"
            period.endsWith("M") -> if (period == "P1M") "Monthly" else "${period.drop(1).dropLast(1)} Months"
            period.endsWith("Y") -> "Yearly"
            period.isEmpty() -> details.productId
            else -> period
        }
    }

    fun isFreeTrial(): Boolean = trialPhase != null

    fun hasFreeTrial(): Boolean = isFreeTrial()

    /** The free trial's ISO period, or an empty string. */
    fun trialDuration(): String = trialPhase?.billingPeriod ?: ""

    fun duration(): String = billingPeriod()

    /** A discount is an introductory paid phase cheaper than the recurring price. */
    private val discountPhase: ProductDetails.PricingPhase? =
        phases.dropLast(1).firstOrNull { it.priceAmountMicros > 0L && it.priceAmountMicros < (recurring?.priceAmountMicros ?: 0L) }

    fun hasDiscount(): Boolean = discountPhase != null

    fun originalPriceText(): String = if (hasDiscount()) recurring?.formattedPrice.orEmpty() else ""

    /** The saving of the discount in percent, e.g. "50%". */
    fun savingsText(): String {
        val full = recurring?.priceAmountMicros ?: return ""
        val discounted = discountPhase?.priceAmountMicros ?: return ""
        if (full <= 0L) return ""
        return "${((full - discounted) * 100 / full)}%"
    }
}
