package app.util

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in whole pixels at the screen's density, rounded. */
fun Float.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
