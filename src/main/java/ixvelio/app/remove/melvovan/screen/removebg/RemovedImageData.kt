/*
 * Holds the URIs from one background-removal run (original, mask, cut-out, object and object
 * mask), plus an optional label and two boxes. It writes them into a Parcel by hand, so they can
 * pass between Android components.
 */
package ixvelio.app.remove.melvovan.screen.removebg

import android.graphics.Rect
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RemovedImageData(
    val originUri: Uri,
    val maskUri: Uri,
    val rmbgUri: Uri,
    val objecturi: Uri,
    val objectMaskUri: Uri,
    val label: String? = null,
    val originBox: Rect,
    val objectBox: Rect,
) : Parcelable {
    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order here must match the read order in createFromParcel exactly, since a
        // Parcel stores no field names.
        out.writeParcelable(originUri, flags)
        out.writeParcelable(maskUri, flags)
        out.writeParcelable(rmbgUri, flags)
        out.writeParcelable(objecturi, flags)
        out.writeParcelable(objectMaskUri, flags)
        out.writeString(label)
        out.writeParcelable(originBox, flags)
        out.writeParcelable(objectBox, flags)
    }

    companion object CREATOR : Parcelable.Creator<RemovedImageData> {
        override fun createFromParcel(parcel: Parcel): RemovedImageData {
            // Each cast throws if a null was written, so label is the only field that may be
            // absent; it round-trips through writeString and readString.
            val originUri = parcel.readParcelable(Uri::class.java.classLoader) as Uri
            val maskUri = parcel.readParcelable(Uri::class.java.classLoader) as Uri
            val rmbgUri = parcel.readParcelable(Uri::class.java.classLoader) as Uri
            val objecturi = parcel.readParcelable(Uri::class.java.classLoader) as Uri
            val objectMaskUri = parcel.readParcelable(Uri::class.java.classLoader) as Uri
            val label = parcel.readString()
            val originBox = parcel.readParcelable(Rect::class.java.classLoader) as Rect
            val objectBox = parcel.readParcelable(Rect::class.java.classLoader) as Rect
            return RemovedImageData(
                originUri = originUri,
                maskUri = maskUri,
                rmbgUri = rmbgUri,
                objecturi = objecturi,
                objectMaskUri = objectMaskUri,
                label = label,
                originBox = originBox,
                objectBox = objectBox,
            )
        }

        override fun newArray(size: Int): Array<RemovedImageData?> {
            return arrayOfNulls(size)
        }
    }
}
