package ixvelio.app.remove.melvovan.data.editor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A picture the insert sheets offer as a new image layer: [url] (http, content or file) and its [name]. */
@Parcelize
data class ImageGraphicShape(val url: String, val name: String? = null) : Parcelable
