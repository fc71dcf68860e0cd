package util

/**
 * This value as a slider position in [min]..[max]; a value outside the range gives the range's
 * middle (a slider would throw on it).
 */
fun Int.clampOrAverage(min: Float, max: Float): Float =
    if (this >= min && this <= max) toFloat() else (min + max) / 2f

/** An ARGB colour as "#RRGGBB", the form the colour lists hold. */
fun Int.toHexColor(): String = String.format("#%06X", 0xFFFFFF and this)
