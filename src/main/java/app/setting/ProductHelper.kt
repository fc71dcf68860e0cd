package app.setting

import app.image.ops.RemoteConfigs

/** The plan a premium user holds, against the plans that the remote catalogue offers. */
object ProductHelper {
    const val YEARLY = "premium_yearly"
    private const val WEEKLY = "premium_weekly"
    private const val LIFETIME = "premium_lifetime"

    private fun offered(id: String) = RemoteConfigs.getPremiumPlans().orEmpty().any { it.productId == id }

    /** The catalogue still sells the yearly plan. */
    fun canOfferYearly(): Boolean = offered(YEARLY)

    /** A yearly user may move on to the lifetime plan. */
    fun canShowYearlyOffer(): Boolean = offered(LIFETIME)

    /** Without a yearly plan on sale, the offer is the weekly one. */
    fun canShowWeeklyOffer(): Boolean = offered(WEEKLY)
}
