/*
 * Passes each view-model state of the owning dialog to ViewModelStateHandler, dropping unfinished
 * handling when a newer state arrives.
 */
package app.popup

import kotlinx.coroutines.flow.collectLatest

internal class ViewModelStateCollector(
    private val owner: TierSelectDialog
) {
    suspend fun run() {
        owner.viewModel.value.state.collectLatest(ViewModelStateHandler(owner))
    }

}
