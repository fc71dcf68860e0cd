/*
 * Produces the saved masked result under a loading indicator. With no transform or mask path, the
 * bitmap is encoded as PNG directly; otherwise the bitmap at the mask path is loaded and composed
 * with it on a background dispatcher. Every return path hides loading and recycles the incoming
 * bitmap.
 */
package removebg.editor.actions

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun SaveMaskedResultCoroutine(viewModel: RemoveBackgroundViewModel, bitmap: Bitmap) {
    RemoveBackgroundViewModel.showLoading(viewModel)

    val state = viewModel.editorState.value as EditorState
    val transform = state.imageTransform
    val maskPath = viewModel.maskPath
    val processor = viewModel.imageProcessor

    if (transform == null || maskPath == null) {
        val resultPath = processor.encodeToPng(bitmap)
        viewModel.maskedResultPath.update { resultPath }
        bitmap.recycle()
        RemoveBackgroundViewModel.hideLoading(viewModel)
        return
    }

    // Loading and PNG encoding run on the calling dispatcher; only composition is moved off it.
    val inputBitmap = processor.loadBitmap(maskPath)

    if (inputBitmap == null) {
        bitmap.recycle()
        RemoveBackgroundViewModel.hideLoading(viewModel)
        return
    }

    val result = withContext(Dispatchers.Default) {
        processor.composeMask(inputBitmap, bitmap, transform)
    }

    // A failed composition publishes no path.
    if (result == null) {
        inputBitmap.recycle()
        bitmap.recycle()
        RemoveBackgroundViewModel.hideLoading(viewModel)
        return
    }

    val resultPath = processor.encodeToPng(result)
    viewModel.maskedResultPath.update { resultPath }
    result.recycle()
    inputBitmap.recycle()
    bitmap.recycle()
    RemoveBackgroundViewModel.hideLoading(viewModel)
}
