/*
 * Passes each TierViewModel state to SelectTierFlowHandler, dropping unfinished handling when a
 * newer state arrives.
 */
package app.popup

import kotlinx.coroutines.flow.collectLatest

internal class SelectTierCollector(
    private val owner: SelectTierSheet
) {
    suspend fun run() {
        owner.viewModelLazy.value.state.collectLatest(SelectTierFlowHandler(owner))
    }

}
