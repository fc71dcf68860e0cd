package ixvelio.app.remove.melvovan.data.editor.stock

import com.google.gson.annotations.SerializedName

/** A stock-photo collection of the insert-layer menu: its id, title and cover preview. */
data class StockCollectionItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("preview_url") val previewUrl: String? = null,
)

/** A stock photo: a small preview for the grid, the full image url and its author. */
data class StockPhotoItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("preview_url") val previewUrl: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("user") val user: User? = null,
)

/** A stock photo's author. */
data class User(@SerializedName("name") val name: String? = null)
