package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Working image sizes in pixels (longest side); null when absent.
 */
@Keep
data class ImageDimensionConfig(
    @JsonKey("standard_dimension") val standardDimension: Int? = null,
    @JsonKey("preview_dimension") val previewDimension: Int? = null,
    @JsonKey("high_dimension") val highDimension: Int? = null,
)
