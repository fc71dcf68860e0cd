/*
 * Holds per-service daily usage limits read from JSON, one nullable count per service key, and
 * getCounter maps a service key string back to its count.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every field defaults to null, so a key absent from the JSON leaves that service's limit null
 * rather than zero.
 */
@Keep
data class DailyLimitUsageConfig(
    @SerializedName(value = "remove_object")
    val removeObject: Int? = null,
    @SerializedName(value = "enhance_image")
    val enhanceImage: Int? = null,
    @SerializedName(value = "restyle")
    val restyle: Int? = null,
    @SerializedName(value = "anime")
    val anime: Int? = null,
    @SerializedName(value = "remove_background")
    val removeBackground: Int? = null,
    @SerializedName(value = "sky_wizard")
    val skyWizard: Int? = null,
    @SerializedName(value = "restoration")
    val restoration: Int? = null,
    @SerializedName(value = "passport_maker")
    val norviTra: Int? = null,
    @SerializedName(value = "editor")
    val editor: Int? = null,
    @SerializedName(value = "snap_bg")
    val melvoVan: Int? = null,
    @SerializedName(value = "enhance_video")
    val enhanceVideo: Int? = null,
) {
    // Unknown service keys fall back to the editor limit.
    fun getCounter(service: String): Int? {
        // Keys match the SerializedName values, e.g. getCounter("passport_maker") returns
        // norviTra; "editor" and any unlisted key such as "blur" both return editor, which may
        // itself be null.
        return when (service) {
            "remove_object" -> removeObject
            "enhance_image" -> enhanceImage
            "enhance_video" -> enhanceVideo
            "restyle" -> restyle
            "anime" -> anime
            "remove_background" -> removeBackground
            "sky_wizard" -> skyWizard
            "restoration" -> restoration
            "passport_maker" -> norviTra
            "snap_bg" -> melvoVan
            else -> editor
        }
    }
}
