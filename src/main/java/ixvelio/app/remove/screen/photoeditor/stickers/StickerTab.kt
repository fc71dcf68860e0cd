package ixvelio.app.remove.screen.photoeditor.stickers

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.photoeditor.stickers.pager.StickerItem

/**
 * One sticker tab: its stickers and its icon, either a bundled drawable (iconRes > 0) or an image
 * at iconUrl.
 */
data class StickerTab(
    @JvmField val stickers: List<StickerItem>,
    @JvmField val iconUrl: String?,
    @JvmField val iconRes: Int,
)

/** The tabs StickerMenuView shows, in order. */
data class StickerTabList(@JvmField val tabs: List<StickerTab>)

/** The recently used stickers tab, which the menu fills itself. */
object RecentStickerTab {
    @JvmField
    val tab = StickerTab(emptyList(), null, R.drawable.ic_sticker_recent)
}
