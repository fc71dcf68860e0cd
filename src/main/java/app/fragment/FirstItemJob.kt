package app.fragment


internal suspend fun SubscriptionViewModel.firstItemJob(items: List<Any>) {
    // Throws on an empty list or when the first item isn't a Pair.
    @Suppress("UNCHECKED_CAST") updateSubscriptionState(items.first() as Pair<com.android.billingclient.api.Purchase, app.billing.PricingPlan>)
}
