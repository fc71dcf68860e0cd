package ixvelio.app.remove.screen.photoeditor.stickers

import ixvelio.app.remove.screen.photoeditor.stickers.pager.StickerItem

/** Told which sticker the user picked in StickerMenuView. */
interface StickerListener {
    fun onStickerSelected(item: StickerItem) {}
}
