/*
 * Wraps the photo background list found under the JSON key "backgrounds".
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BackgroundResponse(
    @SerializedName("backgrounds") val backgrounds: List<PhotoBackground>?
)
