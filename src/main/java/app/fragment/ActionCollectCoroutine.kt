/*
 * Wraps a flow and a plain callback as a suspend block that launch can take; running it collects
 * the flow with collectLatest and calls the callback for each value.
 */
package app.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class ActionCollectCoroutine<T>(
    private val flow: Flow<T>,
    private val action: (T) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collectLatest { action(it) }
    }
}
