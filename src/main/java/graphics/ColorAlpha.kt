package graphics

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** This colour with its alpha set to [alpha] (0 to 255). */
@ColorInt
fun Int.withAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha.coerceIn(0, 255))
