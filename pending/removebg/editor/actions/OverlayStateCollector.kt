package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import rk.f_2
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class OverlayStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Pairs overlayState with an OverlayButton bound to the fragment.
        f_2.e(fragment.editorViewModel.overlayState, OverlayButton(fragment))
    }
}
