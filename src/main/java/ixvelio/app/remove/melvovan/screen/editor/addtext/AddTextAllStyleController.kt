/*
 * Builds one grid cell per TextItem and marks the cell whose id equals selectedId. A click first
 * stores that item's id as selectedId and then passes the item to callbacks, which may be null.
 * Every cell spans exactly one column.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

class AddTextAllStyleController : EpoxyController() {

    var items: List<TextItem> by AllStylePropertyDelegate(emptyList(), this, 0)

    var selectedId: String? by AllStylePropertyDelegate(null, this, 1)

    var callbacks: ((TextItem) -> Unit)? by AllStylePropertyDelegate(null, this, 2)

    override fun buildModels() {
        items.forEach { item ->
            AllStyleItemModel()
                .id(item.id)
                .item(item)
                .selected(item.id == selectedId)
                .onClick(
                    View.OnClickListener {
                        selectedId = item.id
                        callbacks?.invoke(item)
                    }
                )
                .spanSizeOverride { _, _, _ -> 1 }
                .addTo(this)
        }
    }
}
