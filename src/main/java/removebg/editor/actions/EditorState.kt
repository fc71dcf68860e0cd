package removebg.editor.actions

import android.graphics.Bitmap
import android.graphics.Rect
import errors.ErrorState
import ixvelio.app.remove.data.SaveImageResult

/**
 * The remove-background screen's state: the photo and the mask the backend cut out of it (their
 * files too), the subject's box and label, the background chosen to go under the cut-out, and the
 * last save.
 */
data class EditorState(
    val originalImagePath: String? = null,
    val maskImagePath: String? = null,
    /** The photo the mask is applied to: the brush-refined mask keeps its subject. */
    val maskedImage: Bitmap? = null,
    /** Opaque where the subject is kept, transparent where the background was. */
    val maskBitmap: Bitmap? = null,
    val box: Rect? = null,
    val label: String? = null,
    val background: BackgroundChoice = BackgroundChoice.None,
    val saveResult: SaveImageResult? = null,
    /** Set by a save until the screen has shown its popup. */
    val isSaved: Boolean = false,
    /** A move of the cut-out over its mask, when one was made: the masked result is composed with it. */
    val imageTransform: app.editor.transform.ImageTransform? = null,
)

/** The cut-out could not be made (backend refused, no subject found, mask not applicable). */
object ProcessImageError : ErrorState

/** The result could not be written. */
object SaveImageError : ErrorState
