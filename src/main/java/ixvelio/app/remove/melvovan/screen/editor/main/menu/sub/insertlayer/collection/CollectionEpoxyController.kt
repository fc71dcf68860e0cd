/*
 * Builds one grid cell per shape in the inherited items list, showing its thumbnail and a pro
 * flag. A click passes the shape and its index to callback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection

import app.editor.util.orFalse
import app.melvovan.insertlayer.CollectionItemModel as CollectionItemModel_
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionEpoxyController() :
    BaseListEpoxyController<ImageGraphicShape>() {

    override fun buildModels() {
        // Each cell spans totalSpanCount / spanCount, using integer division; with 6 total spans
        // and spanCount 3, a cell takes 2 spans, so 3 cells fit in a row.
        items.forEachIndexed { index, item ->
            add(CollectionItemModel_().id(item.toString()).run {
                // A shape with a null thumbnailPath throws and aborts the whole model build, while
                // a null requiredPro counts as false.
                url(item.thumbnailPath ?: throw IllegalArgumentException("url cannot be null"))
                    .requirePro(item.requiredPro.orFalse())
                    .clickListener { _, _, _, _ ->
                        callback?.invoke(item, index)
                    }
            }.spanSizeOverride { totalSpanCount, _, _ ->
                totalSpanCount / spanCount
            })
        }
    }

}
