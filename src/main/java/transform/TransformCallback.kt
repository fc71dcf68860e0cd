package transform

/** Receives a layer's transforms (move, pinch) in the edit-background screen; the view keeps the transform itself. */
interface TransformCallback
