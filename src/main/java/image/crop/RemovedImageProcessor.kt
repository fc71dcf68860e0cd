package image.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import androidx.core.net.toUri
import app.core.AppContextProvider
import app.image.ops.ImageUtils
import java.io.File

/**
 * Writes a cut-out's files into the image folder: the transparent result (a photo under a mask),
 * the crop of the subject, PNG copies of bitmaps.
 */
class RemovedImageProcessor(utils: ImageUtils) {
    val imageUtils = Files(utils)

    /** [image] kept where this mask is opaque, cropped to [rect], as a PNG named [name]. */
    fun Bitmap.createTransparentResult(image: Bitmap, rect: Rect, name: String): Uri? = runCatching {
        val result = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        Canvas(result).apply {
            drawBitmap(image, 0f, 0f, null)
            drawBitmap(this@createTransparentResult, null, Rect(0, 0, image.width, image.height),
                Paint(Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) })
        }
        result.crop(rect, name)
    }.getOrNull()

    /** The part of this bitmap inside [rect] (clipped to it), as a PNG named [name]. */
    fun Bitmap.crop(rect: Rect, name: String): Uri? = runCatching {
        val r = Rect(rect).apply { if (!intersect(0, 0, width, height)) set(0, 0, width, height) }
        Bitmap.createBitmap(this, r.left, r.top, r.width(), r.height()).saveToFile(File(imageUtils.utils.getImageDirectory()), name).toUri()
    }.getOrNull()

    /** The image helpers under the names the builder and the pipeline call. */
    class Files(val utils: ImageUtils) {
        val context: Context get() = AppContextProvider.appContext()
        fun decodeBitmap(path: String): Bitmap = utils.decodeImageFile(path)
        fun saveBitmapAsPng(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): Uri? =
            runCatching { bitmap.saveToFile(File(utils.getImageDirectory()), "${System.currentTimeMillis()}-removed.png", format).toUri() }.getOrNull()
        fun Bitmap.saveToFile(dir: File, name: String): File = saveToFile(dir, name, Bitmap.CompressFormat.PNG)
    }
}

/** Writes this bitmap as [dir]/[name] in [format]. */
internal fun Bitmap.saveToFile(dir: File, name: String, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): File =
    File(dir.apply { mkdirs() }, name).also { f -> f.outputStream().use { compress(format, 100, it) } }

/**
 * A subject's box as the backend and the transparency scan give it, [x, y, width, height], as a
 * Rect; null for a missing list or one of another length.
 */
fun List<Int>?.listToRect(): Rect? =
    this?.takeIf { it.size == 4 }?.let { Rect(it[0], it[1], it[0] + it[2], it[1] + it[3]) }
