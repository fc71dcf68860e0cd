package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Video enhancer settings (durations in seconds); every field is null when absent, and each caller
 * applies its own default.
 */
@Keep
data class VideoEnhancerConfig(
    @JsonKey("always_pick_new_video") val alwaysPickNewVideo: Boolean? = null,
    @JsonKey("time_show_tooltip") val timeShowTooltip: Int? = null,
    @JsonKey("free_max_duration") val freeMaxDuration: Int? = null,
    @JsonKey("pro_max_duration") val proMaxDuration: Int? = null,
    @JsonKey("task_check_repeat_time") val taskCheckRepeatTime: Int? = null,
    @JsonKey("task_check_interval") val taskCheckInterval: Int? = null,
    @JsonKey("limit_resolution") val limitResolution: Boolean? = null,
    @JsonKey("onboarding_video_path") val onboardingVideoPath: String? = null,
)
