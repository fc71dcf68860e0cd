/*
 * Builds one model per TextItem, highlighting the item whose id equals selectedId, and follows
 * them with a single "more" cell. Tapping an item records its id as selectedId before invoking
 * callbacks, and tapping the more cell invokes seeAllCallback. If either callback is null, the tap
 * does nothing further.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

class AddTextController : EpoxyController() {

    var items: List<TextItem> by ModelPropertyDelegate(emptyList(), this, 0)

    var selectedId: String? by ModelPropertyDelegate(null, this, 1)

    var callbacks: ((TextItem) -> Unit)? by ModelPropertyDelegate(null, this, 2)

    var seeAllCallback: (() -> Unit)? by ModelPropertyDelegate(null, this, 3)

    override fun buildModels() {
        items.forEach { item ->
            TextItemModel_()
                .id(item.id)
                .item(item)
                .selected(item.id == selectedId)
                .onClick(
                    View.OnClickListener {
                        selectedId = item.id
                        callbacks?.invoke(item)
                    }
                )
                .addTo(this)
        }
        // Added after the loop, so it is always the last cell, even when items is empty. Epoxy
        // needs unique model ids, so no TextItem may use the id item_more.
        MoreItemModel_()
            .id("item_more")
            .onClick(View.OnClickListener { seeAllCallback?.invoke() })
            .addTo(this)
    }
}
