package ixvelio.app.remove.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A restyle answer: the id the uploaded photo is kept under, and the result image (Base64). */
@Keep
data class RestyleImageResponse(
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("output_image") val outputImage: String?,
)
