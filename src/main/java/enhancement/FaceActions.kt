package enhancement

import android.graphics.Bitmap

/** One face found in the enhanced photo: its place in the list, its enhanced crop, and whether this user may use it. */
data class FaceInfo(val id: Int, val thumbnail: Bitmap?, val unlocked: Boolean)

/** What the faces list asks of the enhance screen's model. */
sealed interface FacesAction

/** Show the face [faceId]'s enhanced crop. */
data class FaceSelected(val faceId: Int) : FacesAction

/** Back to the whole enhanced image. */
object ResetZoom : FacesAction

/** The faces list's host (the enhance screen). */
interface FacesListener
