package ixvelio.app.remove.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An enhance answer: the enhanced images, Base64 encoded; the first is the result. */
@Keep
data class EnhanceImageResponse(
    @SerializedName("output_images") val outputImages: List<String>?,
    /** The faces found in the photo, each with its enhanced crop. */
    @SerializedName("faces") val faces: List<AdditionFaceResponse>? = null,
)
