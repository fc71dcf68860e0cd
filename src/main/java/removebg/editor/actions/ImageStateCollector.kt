/*
 * Suspending block that collects the editor view model's imageState with collectLatest and gives
 * ImageStateHandler the collecting scope along with the fragment.
 */
package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ImageStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.editorViewModel.imageState.collectLatest(ImageStateHandler(scope, fragment))
    }
}
