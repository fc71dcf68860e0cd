package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * The editor's sticker config, from the backend's sticker endpoint or the bundled
 * R.raw.editor_stickers: the sticker tabs in order.
 */
data class EditorSticker(
    @SerializedName("sticker_tab") val stickerTab: List<EditorStickerTab>? = null,
)

/** One sticker tab: its icon and the sticker image urls. */
data class EditorStickerTab(
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("stickers") val stickers: List<String> = emptyList(),
)
