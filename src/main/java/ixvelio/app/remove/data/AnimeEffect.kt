/*
 * Holds one anime effect entry parsed by Gson, mapping JSON keys such as "id" and "has_v2" onto
 * properties.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * isPremium is non-nullable, unlike the other fields.
 */
@Keep
data class AnimeEffect(
    @SerializedName("name") val name: String?,
    @SerializedName("id") val styleId: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("category") val category: String?,
    @SerializedName("premium") val isPremium: Boolean,
    @SerializedName("has_v2") val hasV2: Boolean?
)
