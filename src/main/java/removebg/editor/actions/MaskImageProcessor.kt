package removebg.editor.actions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import app.image.ops.BackgroundRenderer
import app.image.ops.ImageUtils
import ixvelio.app.remove.data.SaveImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import kotlin.math.max

/** What goes under the cut-out. */
sealed class BackgroundChoice {
    /** Left transparent (a PNG keeps it). */
    object None : BackgroundChoice()

    /** A flat colour ("#RRGGBB") at [opacity] percent, drawn by BackgroundRenderer. */
    data class Color(val colorHex: String, val opacity: Float = 100f) : BackgroundChoice()

    /** The photo itself, softened by [blur] (0 to 100). */
    data class Blur(val blur: Float) : BackgroundChoice()

    /** Another photo (a file), scaled to cover the cut-out and centred. */
    data class Photo(val path: String) : BackgroundChoice()
}

/**
 * The remove-background screen's bitmap work: applying the brushed mask to the photo, putting the
 * chosen background under the cut-out, and writing PNGs. [original] gives the photo (for the blur
 * background) and [background] the current choice (for saving).
 */
class MaskImageProcessor(
    private val imageUtils: ImageUtils,
    private val original: () -> Bitmap?,
    private val background: () -> BackgroundChoice,
) {
    /** [image] kept where [mask] is opaque (the mask is scaled over the image); null on failure. */
    fun applyMask(image: Bitmap, mask: Bitmap): Bitmap? = try {
        val output = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(image, 0f, 0f, null)
        val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        canvas.drawBitmap(mask, null, Rect(0, 0, image.width, image.height), maskPaint)
        output
    } catch (e: Exception) {
        AppLogger.logError(e)
        null
    }

    fun loadBitmap(path: String): Bitmap? = runCatching { imageUtils.decodeImageFile(path) }.getOrNull()

    /**
     * [drawn] placed over [mask]'s frame by [transform] (scaled about the centre, then moved by
     * translate times the frame's width over baseWidth); null on failure.
     */
    fun composeMask(mask: Bitmap, drawn: Bitmap, transform: app.editor.transform.ImageTransform): Bitmap? = try {
        val output = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        val unit = mask.width / transform.baseWidth.coerceAtLeast(1f)
        val (w, h) = mask.width * transform.scale to mask.height * transform.scale
        val cx = mask.width / 2f + transform.translateX * unit
        val cy = mask.height / 2f + transform.translateY * unit
        Canvas(output).apply {
            rotate(transform.rotation, cx, cy)
            drawBitmap(drawn, null, android.graphics.RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2), Paint(Paint.FILTER_BITMAP_FLAG))
        }
        output
    } catch (e: Exception) {
        AppLogger.logError(e)
        null
    }

    /** Writes [bitmap] as a PNG in the app's image folder; its path, or null. */
    fun encodeToPng(bitmap: Bitmap): String? =
        imageUtils.saveBitmapToTempFile(bitmap, "removebg", Bitmap.CompressFormat.PNG)

    /** [cutout] over [choice]; null when the background can't be drawn. */
    @Suppress("UNCHECKED_CAST")
    suspend fun compose(cutout: Bitmap, choice: BackgroundChoice): Bitmap? = when (choice) {
        BackgroundChoice.None -> cutout
        is BackgroundChoice.Color -> withContext(
            Dispatchers.Default,
            BackgroundRenderer(cutout, choice.colorHex, choice.opacity, null) as suspend CoroutineScope.() -> Bitmap?
        )
        is BackgroundChoice.Blur -> original()?.let { drawOver(blurred(it, choice.blur), cutout) }
        is BackgroundChoice.Photo -> runCatching { imageUtils.decodeImageFile(choice.path) }
            .getOrNull()?.let { drawOver(it, cutout) }
    }

    /** [bitmap] over the chosen background, saved to the gallery in [format]. */
    suspend fun saveImage(bitmap: Bitmap, format: Bitmap.CompressFormat): SaveImageResult? {
        val composed = compose(bitmap, background()) ?: return null
        return imageUtils.saveBitmapToGallery(composed, compressFormat = format)
    }

    /** Scaled down by 1 + blur / 4 and back up with filtering: 100 gives a 26 times coarser photo. */
    private fun blurred(photo: Bitmap, blur: Float): Bitmap {
        val factor = 1f + blur.coerceIn(0f, 100f) / 4f
        val small = Bitmap.createScaledBitmap(
            photo, max(1, (photo.width / factor).toInt()), max(1, (photo.height / factor).toInt()), true
        )
        return Bitmap.createScaledBitmap(small, photo.width, photo.height, true)
    }

    /** A bitmap the size of [cutout]: [backdrop] scaled to cover it (centred), then [cutout]. */
    private fun drawOver(backdrop: Bitmap, cutout: Bitmap): Bitmap {
        val output = Bitmap.createBitmap(cutout.width, cutout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val scale = max(cutout.width / backdrop.width.toFloat(), cutout.height / backdrop.height.toFloat())
        val width = (backdrop.width * scale).toInt()
        val height = (backdrop.height * scale).toInt()
        val left = (cutout.width - width) / 2
        val top = (cutout.height - height) / 2
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(backdrop, null, Rect(left, top, left + width, top + height), paint)
        canvas.drawBitmap(cutout, 0f, 0f, paint)
        return output
    }
}
