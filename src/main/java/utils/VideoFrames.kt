package utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Density-independent pixels to whole pixels. */
val Float.dp: Int get() = app.util.DimenUtils.dp(this)

/** The video's first frame; null when the video can't be read. */
suspend fun loadVideoFrame(context: Context, uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
    firstFrame { setDataSource(context, uri) }
}

/** The first frame of the video that [source] points the retriever at; null when it can't be read. */
fun firstFrame(source: MediaMetadataRetriever.() -> Unit): Bitmap? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.source()
        retriever.getFrameAtTime(0)
    } catch (e: Exception) {
        null
    } finally {
        runCatching { retriever.release() }
    }
}
