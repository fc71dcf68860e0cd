package ixvelio.app.remove.screen.photoeditor.adjustment

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of the adjustments (brightness, contrast, ...). Tapping one selects it and reports it;
 * adjust lists the adjustments whose value differs from their default.
 */
class AdjustMenuView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var adjustListener: AdjustListener? = null
    var adjusts: List<AdjustFilterItem> = emptyList()
        private set
    var selectedItem: AdjustFilterItem? = null
        private set

    /** The adjustments that change the image. */
    val adjust: List<AdjustFilterItem>
        get() = adjusts.filter { it.adjustFilter != null }

    init {
        addView(row)
    }

    fun setAdjustListener(listener: AdjustListener) {
        adjustListener = listener
    }

    fun setAdjusts(items: List<AdjustFilterItem>) {
        adjusts = items
        row.removeAllViews()
        items.forEach { item ->
            row.addView(TextView(context).apply {
                setText(item.titleRes)
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
                val pad = (8 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setOnClickListener { select(item) }
            })
        }
    }

    fun select(item: AdjustFilterItem) {
        selectedItem = item
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = adjusts[i] == item
        adjustListener?.onAdjustSelected(item)
    }

    /** Every adjustment back to its default value, none selected. */
    fun reset() {
        adjusts.forEach { it.setIntensity(it.defaultIntensity) }
        selectedItem = null
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = false
    }
}
