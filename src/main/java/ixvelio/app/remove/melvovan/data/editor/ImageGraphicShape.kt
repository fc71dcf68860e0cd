package ixvelio.app.remove.melvovan.data.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import model.GraphicItem

/** A picture the insert sheets offer as a new image layer: [url] (http, content or file) and its [name]. */
@Parcelize
data class ImageGraphicShape(
    val url: String, val name: String? = null,
    /** The graphics menu's category id, its thumbnail and whether it needs premium (graphics.json). */
    override val category: String? = null, val thumbnail: String? = null, val requiredPro: Boolean? = null,
) : Parcelable, GraphicItem {
    val thumbnailPath: String get() = thumbnail ?: url
    val lastPath: String get() = url
}
