package removebg.editor.actions

import android.graphics.Rect
import java.util.Stack

/** A cut-out editor's state to go back to: the photo and mask files, the box, the strokes' stacks. */
data class EditorSnapshot(
    val bitmapPath: String?,
    val maskBitmapPath: String?,
    val rect: Rect?,
    val undoStack: Stack<Any>,
    val redoStack: Stack<Any>,
)
