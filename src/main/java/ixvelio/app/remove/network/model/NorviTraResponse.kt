package ixvelio.app.remove.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The backend's passport cut-out (`makePassport`): the photo with its background removed as a
 * Base64 PNG (blank when no face was found), and the face's top and bottom middle points (x, y)
 * in that image, which the passport editor aligns to the template.
 */
@Keep
class NorviTraResponse(
    @SerializedName("output_image") val outputImage: String?,
    @SerializedName("middle_top") val middleTop: List<Float>?,
    @SerializedName("middle_bottom") val middleBottom: List<Float>?,
)
