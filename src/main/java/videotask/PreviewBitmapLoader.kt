/*
 * Loads the task's origin bitmap by running OriginBitmapBlock on the IO dispatcher, then publishes
 * the result into outBitmapState.
 */
package videotask

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.image.OriginBitmapBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.EnhanceVideoTask

suspend fun loadPreviewBitmap(task: EnhanceVideoTask, outBitmapState: MutableState<Bitmap?>) {
    val originPath = task.originPath
    var bitmap: Bitmap? = null
    if (originPath != null) {
        bitmap = withContext(Dispatchers.IO, OriginBitmapBlock(originPath, null))
    }
    // Assigned even when null, so a missing originPath clears any earlier bitmap.
    outBitmapState.value = bitmap
}
