package layermenu

import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout
import kotlinx.coroutines.CoroutineScope

/** Moves the editor's menu to [height] and records whether it is now [compact]. */
class MenuHeightAnimation(
    private val menuLayout: EditorMenuLayout,
    private val height: Int,
    private val compact: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        menuLayout.isCompact = compact
        menuLayout.animateToHeight(height)
    }
}
