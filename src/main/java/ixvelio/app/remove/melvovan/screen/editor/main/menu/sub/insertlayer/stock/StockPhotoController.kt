/*
 * Renders stock photos as Epoxy models in the same way as the collection controller: reassigning
 * items rebuilds the models, and a click invokes callback with that photo.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

class StockPhotoController : EpoxyController() {

    /**
     * Every assignment triggers a rebuild; FragmentCallback assigns only non-empty lists, so the
     * last non-empty result stays shown.
     */
    var items: List<StockPhotoItem> by Delegates.observable(emptyList()) { _, _, _ ->
        requestModelBuild()
    }

    /**
     * ControllerInitializer sets this to FragmentCallback's photo-selection handler; while null,
     * clicks do nothing.
     */
    var callback: ((StockPhotoItem) -> Unit)? = null

    override fun buildModels() {
        // Span per item is totalSpanCount / spanCount with integer division, so 4 total with
        // spanCount 3 gives 1 and a row holds 4 photos, not 3.
        items.forEach { item ->
            add(
                StockPhotoItemModel()
                    .id(item.id)
                    .item(item)
                    .clickListener { _: StockPhotoItemModel, _: StockPhotoItemView?, _: View?, _: Int ->
                        callback?.invoke(item)
                    }
                    .spanSizeOverride { totalSpanCount: Int, _: Int, _: Int ->
                        totalSpanCount / spanCount
                    }
            )
        }
    }

}
