package ixvelio.app.remove.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One restyle style the backend offers. */
@Keep
data class RestyleStyle(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
)

/** The backend's restyle styles (`fetchRestyleStyles`). */
@Keep
data class RestyleEffectsResponse(@SerializedName("styles") val styles: List<RestyleStyle>?)
