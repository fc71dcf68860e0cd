package callbacks

import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import java.util.Stack

/**
 * The cut-out editor's brush listener ([kind] 28): the undo and redo buttons follow the strokes,
 * and the view model keeps the stacks (a rotation gives them back).
 */
class BrushChangeCallback(
    private val activity: MelvoVanRemoveBackgroundMainEditorActivity,
    val kind: Int,
) : (MutableList<Any>, MutableList<Any>) -> Unit {
    override fun invoke(undo: MutableList<Any>, redo: MutableList<Any>) {
        activity.updateButtonStates()
        activity.toolViewModel.undoStack = undo as? Stack<Any>
        activity.toolViewModel.redoStack = redo as? Stack<Any>
    }
}
