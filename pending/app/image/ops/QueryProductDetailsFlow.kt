package app.image.ops

import androidx.appcompat.widget.j_2
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.c0_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.v_2
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.zzb
import ixvelio.app.remove.repository.SubscriptionRepository

class QueryProductDetailsFlow (
    private val repository: SubscriptionRepository,
    private val productDetailsParams: v_2
) {

    /**
     * Returns null when no billing client exists; otherwise it returns whatever result the
     * listener recorded.
     */
    suspend operator fun invoke(): p_2? {
        val billingClient = repository.billing ?: return null
        val productDetailResponseListener = h9.a_2.a()
        val productDetailsResponseListener = d_2(productDetailResponseListener)

        // Each failure branch reports through f.t and completes the listener with an empty list,
        // so a result is recorded on every path.
        if (!billingClient.G()) {
            billingClient.f.t(c_2.P(2, 7, c0_2.l))
            productDetailsResponseListener.b(c0_2.l, ArrayList())
        } else if (!billingClient.q) {
            zzb.zzk(
                "BillingClient", "Querying product details is not supported."
            )
            billingClient.f.t(c_2.P(20, 7, c0_2.q))
            productDetailsResponseListener.b(c0_2.q, ArrayList())
        } else if (billingClient.L(a0_2(
                billingClient,
                productDetailsParams,
                productDetailsResponseListener, 3

            ), 30000L, j_2(billingClient, productDetailsResponseListener, 19), billingClient.H()
            ) == null
        ) {
            // A null from L takes this branch, and the result from J() is reported with an empty
            // list.
            val billingResult = billingClient.J()
            billingClient.f.t(
                c_2.P(25, 7, billingResult)
            )
            productDetailsResponseListener.b(billingResult, ArrayList())
        }
        return productDetailResponseListener.D() as p_2?
    }
}
