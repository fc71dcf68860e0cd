/*
 * Maps an object scan reply by JSON field name; missing fields fall back to empty values, except
 * suggested ids, which stay null.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class ScanObjectResponse(
    @SerializedName(value = "event_id") val eventId: String = "",
    @SerializedName(value = "session_id") val sessionId: String = "",
    @SerializedName(value = "detected_objects") val objects: List<DetectObjectModel> = emptyList(),
    @SerializedName(value = "suggest_object_ids") val suggestObjectIds: List<String>? = null
)
