package app.fragment

import kotlinx.coroutines.CoroutineScope

/** Hands each one-off error event of the tool view model to the screen's handleEvent. */
class ObserveStateCoroutine(
    private val activity: BaseToolActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getToolViewModel().effectFlow.collect { activity.handleEvent(it) }
    }
}
