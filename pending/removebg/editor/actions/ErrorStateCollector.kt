package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import rk.f_2
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ErrorStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Passes the editor's errorFlow together with handler kind 0.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        f_2.e(fragment.editorViewModel.errorFlow, EditorStateHandler(fragment, 0))
    }
}
