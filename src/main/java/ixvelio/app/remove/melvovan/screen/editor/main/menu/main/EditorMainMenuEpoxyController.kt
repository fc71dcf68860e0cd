package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import layerutils.updateLayerItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

/**
 * The layer menu's list (EditorMenuLayerView's rcv_layer): the layers top first ([items]; index 0
 * is the top of the canvas), one row each (image or text), then the [backgroundItem]'s row. A
 * tap on a row, its eye or its lock hands the tapped view and the row's layer to [rowCallback].
 */
class EditorMainMenuEpoxyController : EpoxyController() {
    val items = ArrayList<EditorMenuItem>()
    var backgroundItem: EditorMenuItem = EditorMenuBackgroundItem(View.NO_ID)
    var rowCallback: ((View, EditorMenuItem) -> Unit)? = null

    override fun buildModels() {
        for (item in items) {
            val listener = click { item }
            when (item) {
                is EditorMenuImageItem -> EditorMainMenuImageItemModel().apply {
                    id(item.layerId.toLong())
                    this.item = item
                    assignedFields.set(0)
                    locked = item.isLocked
                    eyeShow = item.isShow
                    clickListener_OnClickListener = listener
                }.addTo(this)
                is EditorMenuTextItem -> EditorMainMenuTextItemModel().apply {
                    id(item.layerId.toLong())
                    this.item = item
                    locked = item.isLocked
                    eyeShow = item.isShow
                    clickListener_OnClickListener = listener
                }.addTo(this)
            }
        }
        val background = backgroundItem as? EditorMenuBackgroundItem ?: return
        EditorMainMenuBackgroundItemModel().apply {
            id("background")
            item = background
            assignedFields.set(2)
            locked = background.isLocked
            eyeShow = background.isShow
            clickListener_OnClickListener = click { backgroundItem }
        }.addTo(this)
    }

    /**
     * A row's click: the eye and the lock hand on the layer as it should become (shown/hidden,
     * locked/unlocked toggled), as LayerEditorActivity.toggleLayerVisibility expects; the row
     * itself hands on the layer as it is.
     */
    private fun click(layer: () -> EditorMenuItem) =
        WrappedEpoxyModelClickListener(OnModelClickListener<EpoxyModel<*>, Any> { _, _, v, _ ->
            val item = layer()
            val handed = when (v.id) {
                R.id.ic_eye -> updateLayerItem(item, isShow = !item.isShow)
                R.id.ic_lock -> updateLayerItem(item, isLocked = !item.isLocked)
                else -> item
            }
            handed?.let { rowCallback?.invoke(v, it) }
        })

    fun setCallbacks(callback: (Any?, Any?) -> Unit) { rowCallback = { v, item -> callback(v, item) } }

    /** Adds [layer] at [index] (null or out of range: the top). */
    fun addLayer(layer: EditorMenuItem, index: Int?) {
        if (layer is EditorMenuBackgroundItem) { backgroundItem = layer; requestModelBuild(); return }
        items.add(index?.takeIf { it in 0..items.size } ?: 0, layer)
        requestModelBuild()
    }

    fun removeLayer(layer: EditorMenuItem) {
        items.removeAll { it.layerId == layer.layerId }
        requestModelBuild()
    }

    /** The list's copy of the layer (or the background) becomes [layer]. */
    fun refreshLayer(layer: EditorMenuItem) {
        if (layer.layerId == backgroundItem.layerId) backgroundItem = layer
        else indexOf(layer).takeIf { it >= 0 }?.let { items[it] = layer }
        requestModelBuild()
    }

    /** A dragged row: its layer moves from [from] to [to] in [items] (Epoxy has moved the row). */
    fun moveLayer(from: Int, to: Int) {
        if (from !in items.indices || to !in items.indices) return
        items.add(to, items.removeAt(from))
    }

    fun indexOf(layer: EditorMenuItem): Int = items.indexOfFirst { it.layerId == layer.layerId }
}
