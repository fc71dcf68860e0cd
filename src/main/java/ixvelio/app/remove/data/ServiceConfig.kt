/*
 * Describes one service entry read from JSON by Gson. Its id and enabled flag are required. Its
 * icons, popup flag, tag and section may be absent and then read as null.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ServiceConfig(
    @JsonKey("id") val id: String,
    @JsonKey("is_enabled") val isEnabled: Boolean,
    @JsonKey("lottie_icon") val lottieIcon: String?,
    @JsonKey("svg_icon") val svgIcon: String?,
    @JsonKey("show_in_saved_success_popup") val showInSavedSuccessPopup: Boolean?,
    @JsonKey("tag") val tag: String?,
    @JsonKey("section") val section: String?,
)
