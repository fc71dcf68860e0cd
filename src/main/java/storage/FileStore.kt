/*
 * Saves a video into shared storage through MediaStore. saveVideo inserts a row under Movies/<app
 * name>, streams the file into it with copyTo, then reads back the row's display name to build the
 * returned path. A failed insert or a failed open throws IOException.
 */
package storage

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException
import java.io.OutputStream

/** Writes app files into shared storage: videos under Movies/<app name>. */
class FileStore(@JvmField val context: Context) {
    /** Copies the video at [filePath] into the gallery as [displayName]; returns its gallery path. */
    fun saveVideo(filePath: String, displayName: String): String {
        val folder = context.getString(ixvelio.app.remove.R.string.app_name)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            // RELATIVE_PATH is a MediaStore column from Android 10 (API 29) on.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + folder)
        }
        val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("MediaStore insert failed")
        context.contentResolver.openOutputStream(uri)?.use { copyTo(it, File(filePath)) } ?: throw IOException("Cannot write $uri")
        // The stored name may differ from displayName, so it is read back; if the query gives no
        // row, the requested name is used.
        val savedName = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
            ?.use { c -> if (c.moveToFirst()) c.getString(0) else null } ?: displayName
        // The path is assembled from a fixed primary-storage prefix and the folder, not read from
        // the row.
        return "/storage/emulated/0/" + Environment.DIRECTORY_MOVIES + "/" + folder + "/" + savedName
    }

    companion object {
        @JvmStatic
        fun copyTo(out: OutputStream, source: File) {
            // Only the file's stream is closed here; the caller owns out.
            source.inputStream().use { it.copyTo(out) }
        }
    }
}
