package ixvelio.app.remove.screen.photoeditor.stickers.pager

/** One sticker, an image at url; the url is also its id. */
data class StickerItem(@JvmField val url: String) {
    val id: String get() = url
}
