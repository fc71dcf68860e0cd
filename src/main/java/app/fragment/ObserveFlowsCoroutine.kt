package app.fragment

import errors.ErrorState
import kotlinx.coroutines.CoroutineScope

/** The base observeFlows: a UI state that is an error state goes to handleErrorState. */
class ObserveFlowsCoroutine(
    private val activity: BaseToolActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getToolViewModel().uiStateFlow.collect { state ->
            val current: Any? = state
            if (current is ErrorState) activity.handleErrorState(current)
        }
    }
}
