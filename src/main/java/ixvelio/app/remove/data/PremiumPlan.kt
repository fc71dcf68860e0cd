package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A plan offered on the premium screen, by its Play product id; the list's order is the order shown.
 */
@Keep
data class PremiumPlan(
    @JsonKey("product_id") val productId: String?,
    /** The Play product type: "subs" (the default) or "inapp" for a one-time purchase. */
    @JsonKey("product_type") val productType: String? = null,
) {
    fun isInApp(): Boolean = productType == "inapp"

    fun isSubscription(): Boolean = !isInApp()
}
