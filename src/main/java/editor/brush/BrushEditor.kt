package editor.brush

import java.util.Stack

/** One brush stroke; [data] is what its listener redraws from. */
class BrushStroke(@JvmField val data: Any?)

/** Told of a stroke undone or redone. */
fun interface StrokeListener {
    fun onStroke(data: Any?)
}

/** The pad's brush strokes: undone ones move to [redoStack], redone ones back to [undoStack]. */
class BrushEditor {
    @JvmField val undoStack = Stack<BrushStroke>()
    @JvmField val redoStack = Stack<BrushStroke>()
    @JvmField var listener: StrokeListener? = null
}
