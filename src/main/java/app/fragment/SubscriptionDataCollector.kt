package app.fragment

import ixvelio.app.remove.data.SaveCounter

/** Keeps the view model's save counter in step with the stored one (see DataLoadCoroutine). */
class SubscriptionDataCollector(
    private val subscriptionViewModel: SubscriptionViewModel
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        subscriptionViewModel.saveCounter = value as SaveCounter?
    }
}
