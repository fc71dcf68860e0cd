/*
 * Suspending block that collects the editor view model's errorFlow and hands each ErrorState to
 * EditorStateHandler kind 0, which forwards it to the fragment's handleError.
 */
package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ErrorStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.editorViewModel.errorFlow.collectLatest(EditorStateHandler(fragment, 0))
    }
}
