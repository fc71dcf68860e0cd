package ixvelio.app.remove.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The restore call's answer: the uploaded image's id, the restored image's id and the restored image (base64). */
@Keep
data class RestorationResponse(
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("output_image_id") val outputImageId: String?,
    @SerializedName("output_image") val outputImage: String?,
)

/** generateAnimeVideo's answer: where the made video can be downloaded. */
@Keep
data class AnimeVideoResponse(@SerializedName("video_url") val videoUrl: String?)
