package units

import android.content.Context
import android.util.TypedValue

/** Converts [dp] to pixels with [context]'s display density. */
fun dpToPx(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
