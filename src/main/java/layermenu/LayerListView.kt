package layermenu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import layerutils.updateLayerItem

/**
 * The layer editor's layer menu, standing where EditorMenuLayerView (still in pending/: its epoxy
 * row models are missing) goes: the title with Done, then one row per layer, top first, with its
 * show/hide, lock and delete options. An option hands its view and the layer as it should become
 * (shown/hidden, locked/unlocked toggled) to the controller's callbacks.
 */
class LayerListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val layerItemController = EditorMainMenuEpoxyController()
    private val doneButton = TextView(context)
    private val rows = LinearLayout(context)
    private var draggingListener: (() -> Any?)? = null
    private var swipeLeftListener: ((Any?) -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val top = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        top.addView(TextView(context).apply { setText(R.string.layereditor7h_layers) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        doneButton.setText(R.string.layereditor_done)
        doneButton.setPadding(24, 24, 24, 24)
        top.addView(doneButton)
        addView(top)
        rows.orientation = VERTICAL
        addView(rows)
        layerItemController.onChanged = { rebuild() }
    }

    private fun rebuild() {
        rows.removeAllViews()
        for (item in layerItemController.items) {
            val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
            row.addView(TextView(context).apply { text = item.title; setSingleLine() }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            option(row, R.id.ic_eye, if (item.isShow) R.string.layereditor7h_hide else R.string.layereditor7h_show) {
                updateLayerItem(item, isShow = !item.isShow)
            }
            option(row, R.id.option_lock, if (item.isLocked) R.string.layereditor7h_unlock else R.string.layereditor_lock) {
                updateLayerItem(item, isLocked = !item.isLocked)
            }
            option(row, R.id.option_delete, R.string.layereditor_delete) { item }
            rows.addView(row)
        }
    }

    private fun option(row: LinearLayout, id: Int, label: Int, layer: () -> EditorMenuItem?) {
        row.addView(TextView(context).apply {
            this.id = id
            setText(label)
            setPadding(20, 20, 20, 20)
            setOnClickListener { v -> layer()?.let { layerItemController.rowCallback?.invoke(v, it) } }
        })
    }

    fun addLayer(layer: EditorMenuItem, index: Int?) = layerItemController.addLayer(layer, index)

    fun setDoneClickListener(listener: OnClickListener) = doneButton.setOnClickListener(listener)

    /** Called after the rows are reordered (the list has no drag yet). */
    fun setDraggingListener(listener: () -> Any?) { draggingListener = listener }

    /** Called with a row's index when it is swiped away (the list has no swipe yet). */
    fun setSwipeLeftListener(listener: (Any?) -> Unit) { swipeLeftListener = listener }
}
