/*
 * Carries the sky mask from the JSON field mask, possibly null.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class SkyMaskResponse(
    @SerializedName(value = "mask") val outputImage: String?
)
