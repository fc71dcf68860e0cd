package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Upload and largest supported sizes for enhance, per tier; null when absent.
 */
@Keep
data class EnhanceImageConfig(
    @JsonKey("premium_upload_image_size") val premiumUploadImageSize: Int? = null,
    @JsonKey("standard_upload_image_size") val standardUploadImageSize: Int? = null,
    @JsonKey("premium_max_supported_image_size") val premiumMaxSupportedImageSize: Int? = null,
    @JsonKey("standard_max_supported_image_size") val standardMaxSupportedImageSize: Int? = null,
)
