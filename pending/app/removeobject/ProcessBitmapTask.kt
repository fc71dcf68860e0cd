package app.removeobject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only a failed load reaches the Failed state; an exception thrown by updateBitmap propagates
 * instead.
 */
internal suspend fun processBitmapTask(viewModel: RemoveObjectViewModel) {
    val result =
        runCatching {
            withContext(Dispatchers.IO) {
               bitmapLoadCoroutine(viewModel)
            }
        }.onSuccess {
            updateBitmap(viewModel, it)
        }
    if (result.exceptionOrNull() != null) {
        viewModel.setImageState(ScreenState.Failed)
    }
}
