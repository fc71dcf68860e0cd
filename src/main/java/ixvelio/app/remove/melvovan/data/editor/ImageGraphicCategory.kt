package ixvelio.app.remove.melvovan.data.editor

import app.config.getAssetEndpoint
import app.core.AppContextProvider
import com.google.gson.annotations.SerializedName
import model.GraphicCategory

/**
 * A category of the insert-layer graphics and collections (remote config
 * `KEY_SNAP_BG_EDITOR_INSERT_LAYER_CATEGORY`): its id, thumbnail (a path on the asset host), name
 * and the thumbnail's size.
 */
data class ImageGraphicCategory(
    @SerializedName("id") override val id: String,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
) : GraphicCategory {
    val title: String? get() = name

    /** The thumbnail's url on the asset host (a full url is kept as it is). */
    val thumbnailPath: String?
        get() = thumbnail?.let { if (it.contains("://")) it else getAssetEndpoint(AppContextProvider.get()) + it }
}
