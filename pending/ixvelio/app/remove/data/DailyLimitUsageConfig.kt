package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every limit defaults to null, so an absent limit stays distinct from zero.
 */
@Keep
data class DailyLimitUsageConfig(
    @b_2(value = "remove_object")
    val removeObject: Int? = null,
    @b_2(value = "enhance_image")
    val enhanceImage: Int? = null,
    @b_2(value = "restyle")
    val restyle: Int? = null,
    @b_2(value = "anime")
    val anime: Int? = null,
    @b_2(value = "remove_background")
    val removeBackground: Int? = null,
    @b_2(value = "sky_wizard")
    val skyWizard: Int? = null,
    @b_2(value = "restoration")
    val restoration: Int? = null,
    @b_2(value = "passport_maker")
    val norviTra: Int? = null,
    @b_2(value = "editor")
    val editor: Int? = null,
    @b_2(value = "snap_bg")
    val melvoVan: Int? = null,
    @b_2(value = "enhance_video")
    val enhanceVideo: Int? = null,
) {
    // Unknown service keys fall back to the editor limit.
    fun getCounter(service: String): Int? {
        // Keys match the serialized field names. "editor" also reaches the else branch. A null
        // field gives null, and unknown keys give null when editor is unset.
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
