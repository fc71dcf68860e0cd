package listeners

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import layereditor.DragUndo

/** The canvas's drag listener (kind 5: the layer editor's drag, kept as one undo step). */
class TransformCallback(activity: LayerEditorActivity, kind: Int) : (View, LayerTransformInfo) -> Unit {
    private val target = DragUndo(activity)
    override fun invoke(view: View, start: LayerTransformInfo) = target(view, start)
}
