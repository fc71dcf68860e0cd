package touch

/** One reported step of a two-finger transform (TransformScaleListener's mode 1): scale ratio, angle and focus move. */
class TransformDelta {
    @JvmField var deltaScale = 1f
    @JvmField var deltaAngle = 0f
    @JvmField var deltaX = 0f
    @JvmField var deltaY = 0f
}
