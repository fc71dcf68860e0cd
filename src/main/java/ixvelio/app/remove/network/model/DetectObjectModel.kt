package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * One object the scan found: its mask id, name, box (left, top, right, bottom) and its mask as a
 * base64 PNG. The chip list marks it selected or removed.
 */
data class DetectObjectModel(
    @SerializedName("mask_id") val maskId: String? = null,
    @SerializedName("object_name") val objectName: String? = null,
    @SerializedName("box") val box: FloatArray = FloatArray(4),
    @SerializedName("mask") val maskImageBase64: String? = null,
) {
    @Transient var isSelected: Boolean = false
    @Transient var isRemoved: Boolean = false

    /** The mask id, empty when the backend gave none. */
    val requiredMaskId: String get() = maskId.orEmpty()
}
