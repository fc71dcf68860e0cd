package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import rk.f_2
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class SecondaryErrorStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Passes removeBackgroundViewModel's errorFlow together with handler kind 1.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        f_2.e(fragment.removeBackgroundViewModel.errorFlow, EditorStateHandler(fragment, 1))
    }
}
