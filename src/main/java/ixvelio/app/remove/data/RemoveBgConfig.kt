package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Working sizes of the remove-background and passport tools; both are required.
 */
@Keep
data class RemoveBgConfig(
    @JsonKey("free_dimension") val freeDimension: Int,
    @JsonKey("premium_dimension") val premiumDimension: Int,
)
