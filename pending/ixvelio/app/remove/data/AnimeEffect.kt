package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * isPremium is the only non-nullable field; every other field may be null.
 */
@Keep
data class AnimeEffect(
    @b_2("name") val name: String?,
    @b_2("id") val styleId: String?,
    @b_2("thumbnail_url") val thumbnailUrl: String?,
    @b_2("category") val category: String?,
    @b_2("premium") val isPremium: Boolean,
    @b_2("has_v2") val hasV2: Boolean?
)
