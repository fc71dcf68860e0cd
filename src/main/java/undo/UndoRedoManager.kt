package undo

import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState

/**
 * The layer editor's undo and redo stacks (LayerEditorActivity.pushUndoState adds to [undoStack]
 * and clears [redoStack]). [currentState] is the last step taken, or null at the start; the editor
 * compares it with the states saved to know whether there are unsaved changes.
 */
class UndoRedoManager {
    val undoStack = ArrayList<UndoRedoLayerState>()
    val redoStack = ArrayList<UndoRedoLayerState>()

    fun currentState(): UndoRedoLayerState? = undoStack.lastOrNull()

    /** Moves the last step to the redo stack and returns it for the editor to revert; null if none. */
    fun undo(): UndoRedoLayerState? {
        val state = undoStack.removeLastOrNull() ?: return null
        redoStack.add(state)
        return state
    }

    /** Moves the last undone step back and returns it for the editor to apply again; null if none. */
    fun redo(): UndoRedoLayerState? {
        val state = redoStack.removeLastOrNull() ?: return null
        undoStack.add(state)
        return state
    }
}
