/*
 * Suspending block that collects the editor view model's overlayState with collectLatest and hands
 * each value to an OverlayButton bound to the fragment.
 */
package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class OverlayStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.editorViewModel.overlayState.collectLatest(OverlayButton(fragment))
    }
}
