package app.image.ops

import android.text.TextUtils
import androidx.appcompat.widget.j_2
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.c0_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.s_2
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.zzaf
import com.google.android.gms.internal.play_billing.zzb
import ixvelio.app.remove.repository.SubscriptionRepository

class QueryPurchasesByType (
    private val productType: String?,
    private val repository: SubscriptionRepository
) {


    suspend operator fun invoke(): List<*>? {
        // A null product type is a caller error and throws, whereas an empty one is reported
        // through the listener below.
        val productType = productType ?: throw IllegalArgumentException(
            "Product type must be set"
        )
        val billingClient = repository.billing ?: return null
        val purchasesResult =
            h9.a_2.a()

        val purchasesResponseListener =
            d_2(purchasesResult)
        // Each failure branch reports through f.t and completes the listener with an empty
        // purchase list, so a response is recorded on every path.
        if (!billingClient.G()) {
            billingClient.f.t(
                c_2.P(
                    2,
                    9,
                    c0_2.l
                )
            )
            purchasesResponseListener.c(
                c0_2.l,
                zzaf.zzk()
            )

        } else if (TextUtils.isEmpty(productType)) {
            zzb.zzk(
                "BillingClient",
                "Please provide a valid product type."
            )
            billingClient.f.t(
                c_2.P(
                    50,
                    9,
                    c0_2.g
                )
            )
            purchasesResponseListener.c(
                c0_2.g,
                zzaf.zzk()
            )

        } else if (billingClient.L(
                a0_2(
                    billingClient,
                    productType,
                    purchasesResponseListener,
                    2
                ), 30000L,
                j_2(
                    billingClient,
                    purchasesResponseListener,
                    18
                ), billingClient.H()
            ) == null
        ) {
            // A null from L takes this branch, and the result from J() is reported with no
            // purchases.
            val billingResult = billingClient.J()
            billingClient.f.t(
                c_2.P(
                    25,
                    9,
                    billingResult
                )
            )
            purchasesResponseListener.c(
                billingResult, zzaf.zzk()
            )
        }

        // Returns null when the listener recorded no response.
        val response = purchasesResult.D() as s_2? ?: return null

        val purchaseList: List<*>? = response.b
        val billingResult = response.a

        // The list is only returned for a successful response code
        return if (purchaseList == null || billingResult.a != 0) null else purchaseList
    }


}
