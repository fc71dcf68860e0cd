package app.decoder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.IntentCompat
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Brings an image that another app holds (a content or file Uri) into the app's own cache. */
object AbstractDecoder {

    /**
     * Copies the image behind [uri] into a new file in the cache directory, named by the time and
     * with the extension of its MIME type; null when the Uri can't be read.
     */
    suspend fun awaitImageLoad(context: Context, uri: Uri): File? = withContext(Dispatchers.IO) {
        val ext = context.contentResolver.getType(uri)
            ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: "jpg"
        val file = File(context.cacheDir, "image_${System.currentTimeMillis()}.$ext")
        try {
            val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    /** The image another app shares (EXTRA_STREAM of a SEND intent), or null when there is none. */
    @JvmStatic
    fun getStreamUri(intent: Intent): Uri? =
        IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
}
