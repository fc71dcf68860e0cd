package app.removeobject.model

/**
 * One erase result in the undo/redo history: the returned image and mask, the session ids, the
 * objects it removed, and whether it came from auto AI, the wire mask (isManual) or the text mask
 * (isAutomatic).
 */
data class EraseSelection(
    val imageUrl: String?,
    val maskUrl: String?,
    val sessionId: String,
    val resultSessionId: String?,
    val imageId: String?,
    val objects: List<DetectedObject>,
    val isAutoAiMode: Boolean,
    val isManual: Boolean,
    val isAutomatic: Boolean,
)
