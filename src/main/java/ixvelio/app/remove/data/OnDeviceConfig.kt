package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Models run on the device: text detection, on or off, and its accuracy threshold (0..1).
 */
@Keep
data class OnDeviceConfig(
    @JsonKey("text_detection") val textDetection: TextDetection? = null,
) {
    @Keep
    data class TextDetection(
        @JsonKey("enable") val enable: Boolean?,
        @JsonKey("accuracy") val accuracy: Float?,
    )
}
