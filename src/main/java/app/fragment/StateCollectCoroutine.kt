/*
 * Suspend block that feeds each value from the tool view model's actionFlow into an
 * ActionCollector and suspends for as long as that flow lasts.
 */
package app.fragment

import collectors.ActionCollector
import kotlinx.coroutines.CoroutineScope

class StateCollectCoroutine(
    private val activity: BaseToolActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.getToolViewModel().actionFlow.collect(ActionCollector(activity, 2))
    }
}
