package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/** A selected object's mask, as the erase request's `mask_objects` JSON lists it. */
data class MaskObject(
    @SerializedName("mask_id") val maskId: String,
    @SerializedName("mask") val mask: String?,
)
