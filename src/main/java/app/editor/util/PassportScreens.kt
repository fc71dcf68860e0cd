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
 * A bitmap from the Base64 image the backend answers (a `data:image/...;base64,` prefix is
 * skipped). It throws when the text holds no image.
 */
fun decodeBase64Bitmap(@Suppress("UNUSED_PARAMETER") context: Context, encoded: String): android.graphics.Bitmap =
    android.util.Base64.decode(encoded.substringAfter("base64,"), android.util.Base64.DEFAULT)
        .let { requireNotNull(android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size)) { "no image" } }
