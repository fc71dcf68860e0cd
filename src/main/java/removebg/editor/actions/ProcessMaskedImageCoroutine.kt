/*
 * Applies the stored masked image to the source bitmap on a background dispatcher, encodes the
 * result as PNG and publishes its path, with the loading indicator shown around the work.
 */
package removebg.editor.actions

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun ProcessMaskedImageCoroutine(viewModel: RemoveBackgroundViewModel, source: Bitmap) {
    // With no masked image the function returns before loading is shown, so there is nothing to
    // hide.
    val maskedImage = (viewModel.editorState.value as EditorState)
        .maskedImage ?: return

    RemoveBackgroundViewModel.showLoading(viewModel)

    val bitmap = withContext(Dispatchers.Default) {
        viewModel.imageProcessor.applyMask(maskedImage, source)
    }

    if (bitmap == null) {
        RemoveBackgroundViewModel.hideLoading(viewModel)
        viewModel.showMessage(1400, ProcessImageError)
        return
    }

    val path = viewModel.imageProcessor.encodeToPng(bitmap)
    viewModel.resultPath.update { path }
    source.recycle()
    bitmap.recycle()
    RemoveBackgroundViewModel.hideLoading(viewModel)
}
