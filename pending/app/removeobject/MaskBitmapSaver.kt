package app.removeobject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MaskBitmapSaver(maskBase64: String, viewModel: RemoveObjectViewModel) {
    // Decoding runs on Default, and updateBitmap runs back on the caller's context.
    val bitmap = withContext(Dispatchers.Default) {
        ViewModelLoadCoroutine(maskBase64, viewModel)
    }
    viewModel.updateBitmap(bitmap)
}
