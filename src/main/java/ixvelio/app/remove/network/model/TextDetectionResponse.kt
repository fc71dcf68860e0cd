/*
 * Maps a text detection reply; session id and mask are declared non-null, while event id and both
 * flags may be null.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class TextDetectionResponse(
    @SerializedName(value = "session_id") val sessionId: String,
    @SerializedName(value = "event_id") val eventId: String?,
    @SerializedName(value = "mask") val mask: String,
    @SerializedName(value = "having_text") val havingText: Boolean?,
    @SerializedName(value = "having_wire") val havingWire: Boolean?
)
