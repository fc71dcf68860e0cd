package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The update prompt: a forced update wins over a new-version prompt. A null title, message or url
 * falls back to the app's own text.
 */
@Keep
data class VersionConfig(
    @JsonKey("is_force_update") val isForceUpdate: Boolean = false,
    @JsonKey("is_new_update") val isNewUpdate: Boolean = false,
    @JsonKey("title") val title: String? = null,
    @JsonKey("message") val message: String? = null,
    @JsonKey("url") val url: String? = null,
)
