package ixvelio.app.remove.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer of `api/remove-background`: the cut-out as a base64 PNG (transparent where the
 * background was), the subject's box as [left, top, width, height] in the photo's pixels, and the
 * subject's label.
 */
@Keep
data class RemoveBackgroundResponse(
    @SerializedName("output_image") val outputImage: String?,
    @SerializedName("box") val box: List<Int>?,
    @SerializedName("obj") val obj: String?
)
