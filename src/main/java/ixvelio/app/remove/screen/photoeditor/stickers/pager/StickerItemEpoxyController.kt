/*
 * Turns a sticker list into grid models and passes each tap to callbacks, rebuilding whenever
 * either property is reassigned.
 */
package ixvelio.app.remove.screen.photoeditor.stickers.pager

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class StickerItemEpoxyController: EpoxyController() {
    /**
     * Only reassignment triggers a rebuild. Changing a mutable list in place does not.
     */
    var items: List<StickerItem> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }

    var callbacks: ((StickerItem) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }

    override fun buildModels() {
        items.forEach {
            // Each model's Epoxy id is the sticker id, and the click lambda captures that model's
            // own sticker.
            add(
                StickerItemModel_().id(it.id)
                    .item(it)
                    .clickListener { _, _, _, _ ->
                        callbacks?.invoke(it)
                    }
                    // Five stickers per row
                    .spanSizeOverride { totalSpanCount, _, _ ->
                        totalSpanCount / 5
                    }
            )
        }
    }
}
