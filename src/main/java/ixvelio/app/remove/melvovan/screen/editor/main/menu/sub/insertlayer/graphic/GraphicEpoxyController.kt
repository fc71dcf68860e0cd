/*
 * Builds one model per graphic shape, with a pro flag that is false when unset, and forwards each
 * click with its index.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import app.editor.util.orFalse

class GraphicEpoxyController : BaseListEpoxyController<ImageGraphicShape>() {
    override fun buildModels() {
        items.forEachIndexed { index, item ->
            GraphicItemModel()
                .id(item.toString())
                .url(item.thumbnailPath)
                .requirePro(item.requiredPro.orFalse())
                .clickListener { _, _, _, _ -> callback?.invoke(item, index) }
                .spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / spanCount }
                .addTo(this)
        }
    }
}
