/*
 * Renders stock collections as Epoxy models, rebuilding them whenever items is reassigned and
 * passing each click to callback with the clicked item.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem

class StockCollectionController : EpoxyController() {

    /**
     * The observable delegate fires on every assignment, even of an equal list, and
     * requestModelBuild then schedules buildModels again.
     */
    var items: List<StockCollectionItem> by Delegates.observable(emptyList()) { _, _, _ ->
        requestModelBuild()
    }

    /**
     * Null until ControllerInitializer sets it; clicks made before then do nothing.
     */
    var callback: ((StockCollectionItem) -> Unit)? = null

    override fun buildModels() {
        // Span per item is totalSpanCount / spanCount with integer division, so 6 total with
        // spanCount 3 gives 2 and a row holds 3 items; model ids come from item.id, which Epoxy
        // uses to match models between builds.
        items.forEach { item ->
            add(
                StockCollectionItemModel()
                    .id(item.id)
                    .item(item)
                    .clickListener { _: StockCollectionItemModel, _: StockCollectionItemView?, _: View?, _: Int ->
                        callback?.invoke(item)
                    }
                    .spanSizeOverride { totalSpanCount: Int, _: Int, _: Int ->
                        totalSpanCount / spanCount
                    }
            )
        }
    }

}
