/*
 * Feeds each error from the view model into EditBackgroundUiFunction kind 1 via collectLatest,
 * suspending while collecting.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.collectLatest

class ErrorCollector(
    private val fragment: EditBackgroundFragment
) {
    suspend fun collect() {
        fragment.viewModel.errors
            .collectLatest(EditBackgroundUiFunction(1, fragment)::invoke)
    }
}
