package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The app-wide settings. Every field is null when absent; each caller applies its own default.
 */
@Keep
data class FetchConfig(
    @JsonKey("latest_app_version") val latestAppVersion: String? = null,
    @JsonKey("jwt_duration_in_minutes") val jwtDurationInMinutes: Int? = null,
    @JsonKey("enable_water_mark") val enableWaterMark: Boolean? = null,
    @JsonKey("hide_suggestion_images_after_saved") val hideSuggestionImagesAfterSaved: Int? = null,
    @JsonKey("video_picker_sample") val videoPickerSample: List<String>? = null,
)
