package storage

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream

/** Writes app files into shared storage: videos under Movies/<app name>. */
class FileStore(@JvmField val context: Context) {
    /** Copies the video at [filePath] into the gallery as [displayName]; returns its gallery path. */
    fun saveVideo(filePath: String, displayName: String): String {
        val folder = context.getString(ixvelio.app.remove.R.string.app_name)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + folder)
        }
        context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
            context.contentResolver.openOutputStream(uri)?.use { copyTo(it, File(filePath)) }
        }
        return "/storage/emulated/0/" + Environment.DIRECTORY_MOVIES + "/" + folder + "/" + displayName
    }

    companion object {
        @JvmStatic
        fun copyTo(out: OutputStream, source: File) {
            source.inputStream().use { it.copyTo(out) }
        }
    }
}
