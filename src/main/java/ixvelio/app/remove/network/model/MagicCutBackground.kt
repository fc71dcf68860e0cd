package ixvelio.app.remove.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One of the backgrounds `api/magic-cut/backgrounds` lists: the image and its thumbnail. */
@Keep
data class MagicCutBackground(
    @SerializedName("url") val url: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
)
