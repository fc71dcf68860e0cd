/*
 * Builds one model per sticker tab, highlighting the tab equal to selectedItem.
 */
package ixvelio.app.remove.screen.photoeditor.stickers

import com.airbnb.epoxy.EpoxyController

class StickerTabEpoxyController : EpoxyController() {

  var items: List<StickerTab> by StickerTabPropertyObserver(emptyList(), this, 0)
  var callbacks: ((StickerTab, Int) -> Unit)? by
  StickerTabPropertyObserver(null, this, 1)
  var selectedItem: StickerTab? by StickerTabPropertyObserver(null, this, 2)

  override fun buildModels() = items.forEachIndexed { _, tab ->
    add(
        StickerTabItemModel().apply {
          id(tab.toString())
          item(tab)
          itemSelected(selectedItem == tab)
          // The selection is set before callbacks runs, so the highlight moves right away;
          // position is the one Epoxy passes for the clicked model.
          clickListener { _, _, _, position ->
            selectedItem = tab
            callbacks?.invoke(tab, position)
          }
        }
    )
  }
}
