package app.editor.transform

/**
 * A user's move of an image over its frame: scale and rotation (degrees) about the frame's centre,
 * then a translation stored in units of [baseWidth], the width of the view it was made on.
 */
data class ImageTransform(
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val translateX: Float = 0f,
    val translateY: Float = 0f,
    val baseWidth: Float = 1f,
)
