package app.fragment

import lk.j_2

internal suspend fun SubscriptionViewModel.firstItemJob(items: List<Any>) {
    // Throws on an empty list or when the first item isn't j_2.
    updateSubscriptionState(items.first() as j_2<*, *>)
}
