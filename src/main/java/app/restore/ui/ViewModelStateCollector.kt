/*
 * Copies each count from the save-count flow into the UI state's availableSaveCount, until the
 * collecting coroutine is cancelled.
 */
package app.restore.ui

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

suspend fun collectViewModelState(viewModel: RestorationViewModel) {
    viewModel.saveCountState.buildFlow()
        .collectLatest { count ->
            viewModel.getUiState().update { it.copy(availableSaveCount = count) }
        }
}
