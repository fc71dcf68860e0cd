/*
 * Builds one TextView cell per crop option in a horizontal LinearLayout inside the scroll view.
 * options keeps the same order as the row's children, which lets select match each child to its
 * item by index. Selection lives both in selectedItem and in each child's isSelected flag.
 */
package ixvelio.app.remove.screen.photoeditor.crop

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A horizontal row of the crop options. Tapping one marks it selected and reports it to the
 * listener; reset() clears the selection.
 */
class CropMenuView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var cropListener: CropListener? = null
    var options: List<CropItem> = emptyList()
        private set
    var selectedItem: CropItem? = null
        private set

    init {
        addView(row)
    }

    fun setCropListener(listener: CropListener) {
        cropListener = listener
    }

    fun setCropOptions(items: List<CropItem>) {
        options = items
        // Clears the earlier cells so a second call replaces the row instead of appending to it.
        row.removeAllViews()
        items.forEach { item ->
            row.addView(TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
                // 8 dp in pixels, e.g. 16 px at density 2.
                val pad = (8 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setOnClickListener { select(item) }
            })
        }
    }

    fun select(item: CropItem) {
        selectedItem = item
        // Child i shows options[i]; with duplicate items every equal copy is marked, and an item
        // not in options marks none but is still stored and reported.
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = options[i] == item
        cropListener?.onCropItemSelected(item)
    }

    fun reset() {
        selectedItem = null
        // Unlike select, the listener is not told.
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = false
    }
}
