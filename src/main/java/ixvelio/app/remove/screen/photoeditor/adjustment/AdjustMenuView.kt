package ixvelio.app.remove.screen.photoeditor.adjustment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * A row of the adjustments (brightness, contrast, ...), built by AdjustMenuEpoxyController. Tapping
 * one selects it and reports it; adjust lists the adjustments whose value differs from their default.
 */
class AdjustMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val controller = AdjustMenuEpoxyController(context).apply { callbacks = ::select }
    private var adjustListener: AdjustListener? = null
    var adjusts: List<AdjustFilterItem> = emptyList()
        private set
    val selectedItem: AdjustFilterItem?
        get() = controller.selectedItem

    /** The adjustments that change the image. */
    val adjust: List<AdjustFilterItem>
        get() = adjusts.filter { it.adjustFilter != null }

    init {
        addView(EpoxyRecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setController(controller)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAdjustListener(listener: AdjustListener) {
        adjustListener = listener
    }

    fun setAdjusts(items: List<AdjustFilterItem>) {
        adjusts = items
        controller.items = items
    }

    fun select(item: AdjustFilterItem) {
        controller.selectedItem = item
        adjustListener?.onAdjustSelected(item)
    }

    /** Every adjustment back to its default value, none selected. */
    fun reset() {
        adjusts.forEach { it.setIntensity(it.defaultIntensity) }
        controller.selectedItem = null
    }
}
