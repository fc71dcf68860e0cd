package ixvelio.app.remove.screen.profilephoto

/** Which edge of the background the photo is pinned to; the other edge is cropped. */
enum class ImageAlignment {
    TOP,
    BOTTOM,
}
