package undo

import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState

/** What an undo step did to a layer. */
enum class LayerAction { ADD, REMOVE, UPDATE, VISIBILITY, LOCK_UNLOCK }

/** One undo step; [oldLayer] is the item before an update, [index] where an added/removed layer sits. */
fun createUndoState(
    layer: EditorMenuItem?,
    action: LayerAction,
    oldLayer: EditorMenuItem? = null,
    index: Int = 0,
): UndoRedoLayerState = UndoRedoLayerState(requireNotNull(layer), action, oldLayer, index)
