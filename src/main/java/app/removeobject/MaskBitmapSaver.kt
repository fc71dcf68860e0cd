/*
 * Runs ViewModelLoadCoroutine with the Base64 string on Dispatchers.Default and passes its bitmap,
 * possibly null, to the view model's updateBitmap.
 */
package app.removeobject

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun maskBitmapSaver(maskBase64: String, viewModel: RemoveObjectViewModel) {
    val bitmap = withContext(Dispatchers.Default) {
        (ViewModelLoadCoroutine(maskBase64, null, viewModel) as suspend CoroutineScope.() -> Bitmap?)(this)
    }
    viewModel.updateBitmap(bitmap)
}
