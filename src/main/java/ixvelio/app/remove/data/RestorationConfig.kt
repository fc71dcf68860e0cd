package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Working sizes of the restore tool (required) and whether its video entry is on.
 */
@Keep
data class RestorationConfig(
    @JsonKey("free_dimension") val freeDimension: Int,
    @JsonKey("premium_dimension") val premiumDimension: Int,
    @JsonKey("is_video_enabled") val isVideoEnabled: Boolean?,
)
