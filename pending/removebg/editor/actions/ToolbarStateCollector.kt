package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import rk.f_2
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ToolbarStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Pairs removeBackgroundViewModel's uiState with ToolbarStateHandler.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        f_2.e(fragment.removeBackgroundViewModel.uiState, ToolbarStateHandler(fragment))
    }
}
