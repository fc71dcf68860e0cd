package graphics

import android.content.res.Resources
import android.util.TypedValue

/** Converts [dp] to pixels with the display's density (8 dp at density 2 gives 16 px). */
fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
