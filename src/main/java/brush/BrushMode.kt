package brush

/** What a brush stroke does to the cut-out mask: ERASE removes pixels, RESTORE brings them back. */
enum class BrushMode {
    ERASE,
    RESTORE,
}
