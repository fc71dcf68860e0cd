/*
 * Renders every state emission through EditBackgroundUiFunction kind 0 via collectLatest; it
 * suspends until the collecting coroutine is cancelled.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.collectLatest

class UiStateCollector(
    private val fragment: EditBackgroundFragment
) {
    suspend fun collect() {
        fragment.viewModel.state
            .collectLatest(EditBackgroundUiFunction(0, fragment)::invoke)
    }
}
