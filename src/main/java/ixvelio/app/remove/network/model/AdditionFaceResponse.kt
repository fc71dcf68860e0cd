package ixvelio.app.remove.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A face the enhance found: its box in the uploaded photo (left, top, width, height) and its enhanced crops, Base64. */
@Keep
data class AdditionFaceResponse(
    @SerializedName("face_id") val faceId: Int,
    @SerializedName("box") val box: List<Int>?,
    @SerializedName("faces") val faces: List<String>?,
)
