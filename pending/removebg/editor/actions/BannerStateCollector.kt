package removebg.editor.actions

import kotlinx.coroutines.CoroutineScope
import rk.f_2
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class BannerStateCollector(
    private val fragment: RemoveBackgroundMainEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Pairs bannerState with BannerStateHandler for this fragment.
        f_2.e(fragment.editorViewModel.bannerState, BannerStateHandler(fragment))
    }
}
