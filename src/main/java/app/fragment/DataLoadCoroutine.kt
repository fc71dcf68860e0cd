/*
 * Suspend block, launched when SubscriptionViewModel is built, that watches the app's preferences
 * data store and hands values to SubscriptionDataCollector for that view model.
 */
package app.fragment

import app.util.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import prefs.PreferenceFlow
import ixvelio.app.remove.IxveLioApplication

class DataLoadCoroutine(
    private val subscriptionViewModel: SubscriptionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = IxveLioApplication.getInstance().dataStore.data
        val mapped = PreferenceFlow(data, 1)
        // distinctUntilChanged drops repeated equal values, so the collector runs only when the
        // mapped value changes.
        PreferenceFlow(mapped, 0)
            .distinctUntilChanged()
            .collectLatest(SubscriptionDataCollector(subscriptionViewModel))
    }
}
