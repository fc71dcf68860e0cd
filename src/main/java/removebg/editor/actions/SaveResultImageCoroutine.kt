/*
 * Applies the stored mask to the bitmap and saves the masked result as PNG, each step on a
 * background dispatcher, then records the save result in editor state and logs an event on
 * success.
 */
package removebg.editor.actions

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun SaveResultImageCoroutine(viewModel: RemoveBackgroundViewModel, bitmap: Bitmap) {
    val maskedImage = (viewModel.editorState.value as EditorState).maskedImage ?: return

    RemoveBackgroundViewModel.showLoading(viewModel)

    val maskBitmap = withContext(Dispatchers.Default) {
        viewModel.imageProcessor.applyMask(maskedImage, bitmap)
    }

    if (maskBitmap == null) {
        RemoveBackgroundViewModel.hideLoading(viewModel)
        viewModel.showMessage(1400, SaveImageError)
        return
    }

    val result = withContext(Dispatchers.Default) {
        val compressFormat = Bitmap.CompressFormat.PNG
        val imageProcessor = viewModel.imageProcessor
        imageProcessor.saveImage(
            maskBitmap,
            compressFormat
        )
    }

    // On a failed save the error is shown, but both bitmaps are still recycled and loading is
    // hidden.
    if (result == null) {
        viewModel.showMessage(1400, SaveImageError)
    } else {
        viewModel.editorState.update {
            it.copy(
                saveResult = result,
                isSaved = true
            )
        }
        // The event is logged only when the save returned a result.
        viewModel.logEvent("remove_background")
    }

    maskBitmap.recycle()
    bitmap.recycle()
    RemoveBackgroundViewModel.hideLoading(viewModel)
}
