package ixvelio.app.remove.screen.photoeditor.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One cell of the filter row: the preview (or the filter's icon), its name, and a bar under it
 * while the intensity slider belongs to this filter.
 */
class FilterItemView(context: Context) : LinearLayout(context) {
    val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    val title = TextView(context).apply { gravity = Gravity.CENTER; textSize = 11f }
    val intensityBar = View(context).apply { setBackgroundColor(0xFF3D5AFE.toInt()); visibility = GONE }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = (64 * resources.displayMetrics.density).toInt()
        addView(image, LayoutParams(size, size))
        addView(title, LayoutParams(size, LayoutParams.WRAP_CONTENT))
        addView(intensityBar, LayoutParams(size, (2 * resources.displayMetrics.density).toInt()))
    }
}
