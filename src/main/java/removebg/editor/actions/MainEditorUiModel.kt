package removebg.editor.actions

import android.graphics.Bitmap
import brush.BrushMode
import ixvelio.app.remove.data.SaveImageResult

/**
 * What the main editor shows (RemoveBackgroundViewModel.uiState): the photo and the cut-out's mask
 * in the brush editor, the brush, a save to announce once, and the free saves left today on the
 * save button.
 */
data class MainEditorUiModel(
    val originalBitmap: Bitmap? = null,
    val maskBitmap: Bitmap? = null,
    val brushMode: BrushMode = BrushMode.ERASE,
    val isImageSaved: Boolean = false,
    val savedImage: SaveImageResult? = null,
    val counter: Int = 0,
)
