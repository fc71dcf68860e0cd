/*
 * Loads the bitmap on the IO dispatcher through BitmapLoadCoroutine and hands the result to
 * updateBitmap.
 */
package app.removeobject

import app.removeobject.state.ScreenState
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processBitmapTask(viewModel: RemoveObjectViewModel) {
    val result =
        runCatching {
            withContext(Dispatchers.IO) {
               (BitmapLoadCoroutine(viewModel, null) as suspend CoroutineScope.() -> Bitmap)(this)
            }
        }.onSuccess {
            viewModel.updateBitmap(it)
        }
    // Failed is set only when loading threw. An exception from updateBitmap is outside runCatching
    // and propagates.
    if (result.exceptionOrNull() != null) {
        viewModel.setImageState(ScreenState.Failed)
    }
}
