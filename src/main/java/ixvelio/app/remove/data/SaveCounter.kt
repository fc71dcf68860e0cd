/*
 * Holds one day's per-service usage counts, read from JSON by Gson, and looks up a count by
 * service key. getCounter switches on the same strings used as the JSON keys, so callers pass a
 * key such as "snap_bg" rather than a property name.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The two nullable counts default to 0 when built in Kotlin, but getCounter still treats a null as
 * 0.
 */
@Keep
data class SaveCounter(
    @JsonKey("day") val day: Long,
    @JsonKey("remove_object") val removeObject: Int,
    @JsonKey("enhance_image") val enhanceImage: Int,
    @JsonKey("restyle") val restyle: Int,
    @JsonKey("anime") val anime: Int,
    @JsonKey("remove_background") val removeBackground: Int,
    @JsonKey("sky_wizard") val skyWizard: Int,
    @JsonKey("restoration") val restoration: Int,
    @JsonKey("passport_maker") val norviTra: Int,
    @JsonKey("editor") val editor: Int,
    @JsonKey("snap_bg") val melvoVan: Int? = 0,
    @JsonKey("enhance_video") val enhanceVideo: Int? = 0,
) {
    /**
     * Any unrecognised service name returns the editor count. A null melvoVan or enhanceVideo reads
     * as 0.
     */
    fun getCounter(service: String): Int {
        // For example, getCounter("snap_bg") with melvoVan null gives 0, and getCounter("editor")
        // gives the same value as an unknown key.
        return when (service) {
            "passport_maker" -> norviTra
            "anime" -> anime
            "enhance_image" -> enhanceImage
            "restyle" -> restyle
            "restoration" -> restoration
            "remove_background" -> removeBackground
            "snap_bg" -> melvoVan ?: 0
            "remove_object" -> removeObject
            "sky_wizard" -> skyWizard
            "enhance_video" -> enhanceVideo ?: 0
            else -> editor
        }
    }
}
