package app.model

/** An image's pixel size as stored (before any EXIF rotation). */
data class ImageSize(val width: Int, val height: Int)
