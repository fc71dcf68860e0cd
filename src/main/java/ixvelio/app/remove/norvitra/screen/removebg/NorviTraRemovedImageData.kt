/*
 * A Parcelable holder for a cut-out image's uri, marked @Keep to survive code shrinking.
 */
package ixvelio.app.remove.norvitra.screen.removebg

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NorviTraRemovedImageData(val objectUri: Uri) : Parcelable
