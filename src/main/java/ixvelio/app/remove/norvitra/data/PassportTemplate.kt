package ixvelio.app.remove.norvitra.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One passport / ID photo template of the passport maker (`KEY_PASSPORT_MAKER_HOME_TEMPLATE` in
 * Remote Config, else the bundled list). The fields follow the parcel order that
 * `uc/ParcelCreator` reads (int, three strings, two floats, three strings, int, two floats,
 * string). [exportWidth] x [exportHeight] is the output size in pixels; [faceHeightRatio] is the
 * face's share of the output height and [headToTopRatio] the gap above the head, both of the
 * height (NorviTraProcessCoroutine aligns the face with them).
 */
@Keep
@Parcelize
data class PassportTemplate(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("size_text") val sizeText: String? = null,
    @SerializedName("face_height_ratio") val faceHeightRatio: Float = 0.5f,
    @SerializedName("head_to_top_ratio") val headToTopRatio: Float = 0.1f,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("dpi") val dpi: Int = 300,
    @SerializedName("export_width") val exportWidth: Float = 600f,
    @SerializedName("export_height") val exportHeight: Float = 600f,
    @SerializedName("unit") val unit: String? = null,
) : Parcelable {

    companion object {
        /** The resolution a free save prints at; the paid save keeps the template's own [dpi]. */
        const val FREE_DPI = "72"
    }
}
