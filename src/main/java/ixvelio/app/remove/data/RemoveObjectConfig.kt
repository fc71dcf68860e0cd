package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Remove-object settings: the enhance switch, its free-user switch, and the mask outline gap in
 * pixels. Null when absent.
 */
@Keep
data class RemoveObjectConfig(
    @JsonKey("enable_enhance") val enableEnhance: Boolean? = null,
    @JsonKey("disable_enhance_free_user") val disableEnhanceFreeUser: Boolean? = null,
    @JsonKey("enhance_outline_size") val enhanceOutlineSize: Int? = null,
)
