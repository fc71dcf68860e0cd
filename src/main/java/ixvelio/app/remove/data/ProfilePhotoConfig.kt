package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Profile photo settings: background colours ("#RRGGBB"), print ratios, an output dimension that
 * overrides the ratio's print size, and whether the feature is premium. Null when absent.
 */
@Keep
data class ProfilePhotoConfig(
    @JsonKey("colors") val colors: List<String>? = null,
    @JsonKey("ratios") val ratios: List<ProfilePhotoRatio>? = null,
    @JsonKey("dimension") val dimension: Int? = null,
    @JsonKey("is_premium") val isPremium: Boolean? = null,
) {
    /** A print size, e.g. 3.5 x 4.5 "cm"; any other unit counts as inches. */
    @Keep
    data class ProfilePhotoRatio(
        @JsonKey("width") val width: String,
        @JsonKey("height") val height: String,
        @JsonKey("unit") val unit: String,
    ) {
        /** The label shown and logged, e.g. "3.5x4.5 cm". */
        val text: String
            get() = "${width}x$height $unit"
    }
}
