/*
 * Builds a RemovedImageData from a source image and its mask. It finds a crop bound, writes three
 * PNGs on the IO dispatcher and packs their uris with the inputs. The bound is a list of left,
 * top, width and height that both crop saves and the result share.
 */
package image.crop

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import androidx.core.net.toUri
import image.crop.listToRect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

internal class RemovedImageDataBuilder(
    private val processor: RemovedImageProcessor, private val uri: Uri,
    private val rect: List<Int>?, private val maskUri: Uri, private val name: String?
) {

    /**
     * Both bitmaps are decoded when the builder is constructed, on the caller's thread rather than
     * inside build. A null uri path is passed on as an empty string.
     */
    private val image = processor.imageUtils.decodeBitmap(uri.path ?: "")
    private val mask = processor.imageUtils.decodeBitmap(maskUri.path ?: "")

    suspend fun build(): RemovedImageData? {
        val bound = getCropBound()
        // The three saves run one after another, and each file name joins the current time in
        // milliseconds with its own suffix.
        val maskTempUri = withContext(Dispatchers.IO) { saveMaskTemp(mask) }
        val resultUri = withContext(Dispatchers.IO) { saveResult(bound) }
        val cropUri = withContext(Dispatchers.IO) { saveCropImageResult(bound) }
        val fullRect = Rect(0, 0, mask.width, mask.height)
        // If any save yields null, the whole build yields null, and files written by the other
        // saves are not removed here.
        return if (maskTempUri != null && resultUri != null && cropUri != null) {
            RemovedImageData(
                maskUri, uri, maskTempUri, resultUri,
                cropUri, name,
                fullRect,
                bound.listToRect() ?: fullRect
            )
        } else {
            null
        }
    }

    private fun getCropBound(): List<Int> {
        // A caller-supplied rect skips the pixel scan and is returned as is.
        if (rect != null) return rect

        return try {
            // maxX/maxY hold the left/top edge, minX/minY the right/bottom edge
            var minX = image.width - 1
            var minY = image.height - 1
            var maxX = 0
            var maxY = 0

            // Example: in a 10x10 image whose opaque pixels span x 3..6 and y 2..5, the scans give
            // left 3, top 2, right 6 and bottom 5, so the result is [3, 2, 4, 4].
            val pixels = IntArray(image.width * image.height)
            image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)

            // min X
            for (x in 0 until image.width) {
                // If no pixel is visible, no scan breaks early, and the bound covers the whole
                // image.
                val isNOtEmpty = (0 until image.height).any { y ->
                    pixels[y * image.width + x] != Color.TRANSPARENT
                }

                if (isNOtEmpty) {
                    maxX = x
                    break
                }
            }

            // min Y
            for (y in 0 until image.height) {
                // Columns left of the found left edge are known to be transparent, so each row
                // scan starts there.
                val isNOtEmpty = (maxX until image.width).any { x ->
                    pixels[y * image.width + x] != Color.TRANSPARENT
                }

                if (isNOtEmpty) {
                    maxY = y
                    break
                }
            }

            // max X
            rightEdge@ for (x in image.width - 1 downTo maxX)
                for (y in image.height - 1 downTo maxY) {
                    if (pixels[y * image.width + x] != Color.TRANSPARENT) {
                        minX = x
                        break@rightEdge
                    }
                }

            // max Y
            bottomEdge@ for (y in image.height - 1 downTo maxY)
                for (x in image.width - 1 downTo maxX) {
                    if (pixels[y * image.width + x] != Color.TRANSPARENT) {
                        minY = y
                        break@bottomEdge
                    }
                }
            // handle output
            listOf(maxX, maxY, minX - maxX + 1, minY - maxY + 1)
        } catch (e: Exception) {
            // Any exception during the scan falls back to the whole image as the bound.
            listOf(0, 0, image.width, image.height)
        }
    }

    /**
     * If the bound cannot be converted, this throws IllegalStateException, which propagates out of
     * build.
     */
    private fun saveResult(bound: List<Int>): Uri? = with(processor) {
        mask.createTransparentResult(
            image, bound.listToRect() ?: error("can't get bound"),
            "${System.currentTimeMillis()}-edited.png"
        )
    }

    private fun saveMaskTemp(bitmap: Bitmap): Uri? = with(processor.imageUtils) {
        bitmap.saveToFile(context.cacheDir, "${System.currentTimeMillis()}_temp.png").toUri()
    }

    private fun saveCropImageResult(bound: List<Int>): Uri? = with(processor) {
        image.crop(bound.listToRect() ?: error("can't get bound"),
            "${System.currentTimeMillis()}-cropped.png")
    }
}
