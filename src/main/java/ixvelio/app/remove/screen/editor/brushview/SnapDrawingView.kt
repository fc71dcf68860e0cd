package ixvelio.app.remove.screen.editor.brushview

import android.content.Context
import android.graphics.Path
import android.view.View

/**
 * The pad's drawing layer: the brush paths drawn (none yet: the pad has no brush), the path being
 * drawn, and the mask ids already erased.
 */
class SnapDrawingView(context: Context) : View(context) {
    @JvmField val paths = ArrayList<Path>()
    @JvmField var activePath: Path? = null
    @JvmField val maskIds = LinkedHashSet<String>()

    /** The drawing starts again: nothing drawn, nothing in progress. */
    fun resetDrawing() {
        paths.clear()
        activePath = null
    }
}
