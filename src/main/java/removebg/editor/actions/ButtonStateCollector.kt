/*
 * Suspending block that collects the editor view model's uiState and passes each model to
 * EditorStateHandler kind 2, which refreshes the tool panel, save button and counters.
 */
package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ButtonStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.editorViewModel.uiState.collectLatest(EditorStateHandler(fragment, 2))
    }
}
