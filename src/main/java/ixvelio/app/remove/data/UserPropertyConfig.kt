/*
 * Wraps a nullable list of key strings read from the JSON "keys" field.
 */
package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UserPropertyConfig(
    @JsonKey("keys") val keys: List<String>?,
)
