package app.editor.util

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A missing flag counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * A content Uri that other apps (camera, share targets) may read for one of the app's files, from
 * the FileProvider `<package>.provider` (manifest; paths in `res/xml/file_paths.xml`).
 */
fun Context.getFileUri(file: File): Uri = FileProvider.getUriForFile(this, "$packageName.provider", file)

/** [left, top, right, bottom] as a Rect; null for a missing list or one of another length. */
fun List<Number>?.listToRect(): Rect? =
    this?.takeIf { it.size == 4 }?.let { Rect(it[0].toInt(), it[1].toInt(), it[2].toInt(), it[3].toInt()) }

/**
 * The picture in a backend answer's base64 text (a `data:image/...;base64,` prefix is allowed);
 * null when the text holds no picture. The callers pass their context; decoding needs none.
 */
fun decodeBase64Bitmap(@Suppress("UNUSED_PARAMETER") context: Context, base64: String): android.graphics.Bitmap? {
    val bytes = android.util.Base64.decode(base64.substringAfter("base64,"), android.util.Base64.DEFAULT)
    return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
