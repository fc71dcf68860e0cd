/*
 * Suspending block that collects the editor view model's bannerState with collectLatest, so a
 * newer value cancels unfinished handling of the previous one by BannerStateHandler.
 */
package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class BannerStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.editorViewModel.bannerState.collectLatest(BannerStateHandler(fragment))
    }
}
