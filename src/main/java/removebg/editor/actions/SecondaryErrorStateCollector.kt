/*
 * Suspending block that collects the errorFlow of removeBackgroundViewModel, not the editor model,
 * and routes each ErrorState through EditorStateHandler kind 1 to handleError.
 */
package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class SecondaryErrorStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.removeBackgroundViewModel.errorFlow.collectLatest(EditorStateHandler(fragment, 1))
    }
}
