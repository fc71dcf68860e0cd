package app.image

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.CoroutineScope

/**
 * The block videotask's loadPreviewBitmap runs on IO: the first frame of the video at [originPath],
 * null when it can't be read.
 */
class OriginBitmapBlock(private val originPath: String, unused: Any?) : suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(originPath)
            retriever.getFrameAtTime(0)
        } catch (e: Exception) {
            null
        } finally {
            runCatching { retriever.release() }
        }
    }
}
