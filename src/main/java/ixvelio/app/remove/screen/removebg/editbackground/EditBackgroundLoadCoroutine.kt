package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Reacts to the view model's state, restarting the handler on every distinct change. */
class EditBackgroundLoadCoroutine(
    private val viewModel: EditBackgroundViewModel,
) {
    /**
     * Only changes to backgroundType reach the handler. collectLatest cancels a still-running
     * onBackgroundTypeChanged when the type changes again.
     */
    suspend operator fun invoke() {
        viewModel.uiStateFlow
            .map { state -> state.backgroundType }
            .distinctUntilChanged()
            .collectLatest { backgroundType ->
                viewModel.onBackgroundTypeChanged(backgroundType)
            }
    }
}
