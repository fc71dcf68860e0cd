package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Working sizes of the restyle tool; null when absent, and the caller then takes the standard size.
 */
@Keep
data class RestyleConfig(
    @JsonKey("free_dimension") val freeDimension: Int?,
    @JsonKey("premium_dimension") val premiumDimension: Int?,
)
