package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import com.airbnb.epoxy.EpoxyController
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem

/**
 * The layer menu's list: the layers top first ([items]; index 0 is the top of the canvas) and the
 * [backgroundItem] apart. Each change tells [onChanged], the list's view; [rowCallback] gets a row's
 * tapped option and its layer.
 */
class EditorMainMenuEpoxyController : EpoxyController() {
    val items = ArrayList<EditorMenuItem>()
    var backgroundItem: EditorMenuItem = EditorMenuBackgroundItem(View.NO_ID)
    var rowCallback: ((View, EditorMenuItem) -> Unit)? = null
    var onChanged: (() -> Unit)? = null

    override fun buildModels() {}

    fun setCallbacks(callback: (Any?, Any?) -> Unit) { rowCallback = { v, item -> callback(v, item) } }

    /** Adds [layer] at [index] (null or out of range: the top). */
    fun addLayer(layer: EditorMenuItem, index: Int?) {
        if (layer is EditorMenuBackgroundItem) { backgroundItem = layer; return }
        items.add(index?.takeIf { it in 0..items.size } ?: 0, layer)
        onChanged?.invoke()
    }

    fun removeLayer(layer: EditorMenuItem) {
        items.removeAll { it.layerId == layer.layerId }
        onChanged?.invoke()
    }

    /** The list's copy of the layer (or the background) becomes [layer]. */
    fun refreshLayer(layer: EditorMenuItem) {
        if (layer.layerId == backgroundItem.layerId) { backgroundItem = layer; return }
        val i = indexOf(layer)
        if (i >= 0) items[i] = layer
        onChanged?.invoke()
    }

    fun indexOf(layer: EditorMenuItem): Int = items.indexOfFirst { it.layerId == layer.layerId }
}
