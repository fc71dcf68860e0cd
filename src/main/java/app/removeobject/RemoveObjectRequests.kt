package app.removeobject

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.editor.util.decodeBase64BitmapNoContext
import app.image.ops.EraseObjectRequest
import app.image.ops.ImageSaveDependencies
import app.image.ops.ImageUtils
import app.removeobject.model.DetectedObject
import app.ui2.IxveLioHelpers
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EraseObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponse
import ixvelio.app.remove.network.model.MaskObject
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.network.model.ScanObjectResponse
import ixvelio.app.remove.network.model.TextDetectionResponse
import java.io.File
import java.net.URL

/** A text or wire scan as its callers read it: the session, the mask's url and whether anything was found. */
internal data class ScanMaskResult(val sessionId: String, val maskUrl: String, val detected: Boolean)


/** The scan request: the session (when known) and the photo the picker left in the temp file. */
private fun scanModel(sessionId: String?) = ScanObjectModel().apply {
    sessionId?.let { setSessionId(it) }
    setOriginalPreviewImage(File(ImageUtils.getTempImagePath()))
}

/** Scans the photo for removable objects: their masks and the ids the backend suggests. */
internal suspend fun scanForObjects(sessionId: String?, service: ImageSaveDependencies): CustomResult<ScanObjectResponse> =
    IxveLioHelpers.runInBackground {
        val model = scanModel(sessionId)
        service.settings.scanObjects(model.sessionId, model.originalPreviewImage)
    }

internal suspend fun scanTextCoroutine(sessionId: String?, service: ImageSaveDependencies): CustomResult<ScanMaskResult> =
    IxveLioHelpers.runInBackground {
        val model = scanModel(sessionId)
        service.settings.scanText(model.sessionId, model.originalPreviewImage).toMaskResult { it.havingText }
    }

internal suspend fun scanWireCoroutine(sessionId: String?, service: ImageSaveDependencies): CustomResult<ScanMaskResult> =
    IxveLioHelpers.runInBackground {
        val model = scanModel(sessionId)
        service.settings.scanWire(model.sessionId, model.originalPreviewImage).toMaskResult { it.havingWire }
    }

private fun TextDetectionResponse.toMaskResult(found: (TextDetectionResponse) -> Boolean?) =
    ScanMaskResult(sessionId, mask, found(this) == true)

private fun Bitmap.toPngFile(name: String): File =
    File(ImageUtils.getImageDirectory(), name).also { f -> f.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) } }

/**
 * Builds the erase request ([EraseObjectModel]) from the image, the masks and the selected
 * objects, sends it and gives the response, the objects it removed and the returned bitmap.
 */
internal suspend fun ImageSaveDependencies.eraseObject(
    originalSessionId: String,
    image: Bitmap?,
    maskBase: String?,
    maskBrush: Bitmap?,
    textMaskUrl: String?,
    wireMaskUrl: String?,
    superErase: Boolean,
    sessionId: String,
    detectedObjects: List<Any?>,
    @Suppress("UNUSED_PARAMETER") unused: List<Any?>,
    selectedIds: List<String>,
    removedObjects: List<DetectedObject>,
): CustomResult<Triple<EraseObjectResponse, List<DetectedObject>, Bitmap?>> = IxveLioHelpers.runInBackground {
    val selected = detectedObjects.filterIsInstance<DetectedObject>()
        .filter { it.requiredMaskId in selectedIds && it !in removedObjects }
    val model = EraseObjectModel(invokeSd = superErase)
    if (sessionId.isNotEmpty()) model.setSessionId(sessionId)
    if (originalSessionId.isNotEmpty()) model.setOriginalSessionId(originalSessionId)
    image?.let { model.setOriginalPreviewImage(it.toPngFile("erase_image.png")) }
    maskBase?.let { decodeBase64BitmapNoContext(it) }?.let { model.setMaskBase(it.toPngFile("erase_mask_base.png")) }
    maskBrush?.let { model.setMaskBrush(it.toPngFile("erase_mask_brush.png")) }
    model.setMaskObjects(selected.map { MaskObject(it.requiredMaskId, it.maskImageBase64) })
    textMaskUrl?.let { model.setMaskText(download(it, "erase_mask_text.png")) }
    wireMaskUrl?.let { model.setMaskWire(download(it, "erase_mask_wire.png")) }
    val response = EraseObjectRequest(this, model)()
    Triple(response, selected, response.editedImage?.image?.let { decodeBase64BitmapNoContext(it) })
}

private fun download(url: String, name: String): File =
    File(ImageUtils.getImageDirectory(), name).also { f -> URL(url).openStream().use { input -> f.outputStream().use { input.copyTo(it) } } }

/** The image to erase with the restore strokes of [restoreMask] drawn over [current]. */
internal fun ImageSaveDependencies.buildRestoreMask(restoreMask: Bitmap, current: Bitmap): Bitmap {
    val out = current.copy(Bitmap.Config.ARGB_8888, true)
    Canvas(out).drawBitmap(Bitmap.createScaledBitmap(restoreMask, out.width, out.height, true), 0f, 0f, null)
    return out
}

/** The union of two masks (a pixel is masked when either has it). */
internal fun mergeMasks(first: Bitmap, second: Bitmap?): Bitmap {
    val out = first.copy(Bitmap.Config.ARGB_8888, true)
    second?.let { Canvas(out).drawBitmap(Bitmap.createScaledBitmap(it, out.width, out.height, true), 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN) }) }
    return out
}

/** The full-size photo the enhanced result is put back onto. */
internal val RemoveObjectViewModel.originalBitmap: Bitmap?
    get() = BitmapFactory.decodeFile(ImageUtils.getLargeTempImagePath())

/** Puts the erased region of a result back onto the full-size original. */
internal object ResultCompositor {
    fun applyResult(mask: Bitmap?, result: Bitmap?, original: Bitmap?): Bitmap? {
        if (result == null || original == null || mask == null) return result
        val out = original.copy(Bitmap.Config.ARGB_8888, true)
        val scaled = Bitmap.createScaledBitmap(result, out.width, out.height, true)
        val m = Bitmap.createScaledBitmap(mask, out.width, out.height, true)
        for (y in 0 until out.height) for (x in 0 until out.width) {
            if (Color.red(m.getPixel(x, y)) > 127) out.setPixel(x, y, scaled.getPixel(x, y))
        }
        return out
    }
}

internal val RemoveObjectViewModel.maskProcessor: ResultCompositor get() = ResultCompositor

/** The session id the save events carry. */
internal fun RemoveObjectViewModel.analyticsSessionId(): String = getSessionId()

/** Saves the shown result to the gallery (watermark rules of [ImageUtils.saveBitmapToGallery]). */
@Suppress("UNUSED_PARAMETER")
internal fun saveImageCoroutine(
    service: ImageSaveDependencies, current: Bitmap?, maskIds: List<String>, quality: SaveQuality, mask: Bitmap?,
): SaveImageResult? = current?.let { ImageUtils.saveBitmapToGallery(it) }
