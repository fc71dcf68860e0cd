/*
 * Suspending block that collects removeBackgroundViewModel's uiState with collectLatest and hands
 * each value to a ToolbarStateHandler bound to the fragment.
 */
package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ToolbarStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.removeBackgroundViewModel.uiState.collectLatest(ToolbarStateHandler(fragment))
    }
}
