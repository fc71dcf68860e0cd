/*
 * Holds the free and premium dimension values read from JSON. The mask dimension may be missing
 * and then is null.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SkyWizardConfig(
    @JsonKey("free_dimension") val freeDimension: Int,
    @JsonKey("premium_dimension") val premiumDimension: Int,
    @JsonKey("mask_dimension") val maskDimension: Int?,
)
