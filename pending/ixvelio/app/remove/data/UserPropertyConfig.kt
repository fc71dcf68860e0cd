package ixvelio.app.remove.data

import androidx.annotation.Keep
import json.JsonKey

/**
 * keys is null when absent, so callers handle null and empty separately.
 */
@Keep
data class UserPropertyConfig(
    @JsonKey("keys") val keys: List<String>?,
)
