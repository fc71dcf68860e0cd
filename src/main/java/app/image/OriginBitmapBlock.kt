package app.image

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import utils.firstFrame

/**
 * The block videotask's loadPreviewBitmap runs on IO: the first frame of the video at [originPath],
 * null when it can't be read.
 */
class OriginBitmapBlock(private val originPath: String, unused: Any?) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? = firstFrame { setDataSource(originPath) }
}
