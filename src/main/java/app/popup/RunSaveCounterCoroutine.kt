/*
 * Runs SaveCounterSyncCoroutine for an action on Dispatchers.IO, and the caller stays suspended
 * until that run returns.
 */
package app.popup

import app.fragment.SubscriptionViewModel as AdRewardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunSaveCounterCoroutine(
    private val viewModel: AdRewardViewModel,
    private val action: String
) {
    suspend fun run() {
        // withContext moves the counter read and store off the caller's dispatcher and returns to
        // it once they finish.
        withContext(Dispatchers.IO) {
            SaveCounterSyncCoroutine(viewModel, action).run()
        }
    }

}
