package editor

/** The gesture an editor view is in: none, one finger painting (TOUCH), or two fingers panning/zooming (DRAG). */
enum class EditorMode {
    NONE,
    TOUCH,
    DRAG,
}
