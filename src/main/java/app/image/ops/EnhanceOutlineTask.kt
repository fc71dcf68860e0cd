/*
 * Builds an outlined, enhanced cut-out of a source image and returns the plain mask whenever a
 * step cannot finish. The mask is first cut against a thumbnail of the source and saved as a PNG.
 * That file is sent to a background enhance request. On success, the first returned image is
 * decoded, scaled to the outline's width, masked by the source, and drawn under the outline.
 */
package app.image.ops

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.core2.BitmapUtils
import app.editor.util.decodeBase64BitmapNoContext
import app.removeobject.ThumbnailProcessor
import app.ui2.IxveLioHelpers
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceImageResponse

class EnhanceOutlineTask (
    private val sourceBitmap: Bitmap?,
    private val maskBitmap: Bitmap?,
    private val enhanceParams: ImageConfig,
    private val outlineBitmap: Bitmap?
)  {

    suspend operator fun invoke(): Bitmap? {
        // With no source, the mask comes back unchanged; with no mask, the result is null.
        val source = sourceBitmap ?: return maskBitmap
        var maskBitmap = this.maskBitmap ?: return null

        // The gap passed to the thumbnail step comes from remote config and is 20 when that value
        // is unset.
        val maskGapSize = RemoteConfigs.getRemoveObjectConfig().enhanceOutlineSize ?: 20
        val thumb = ThumbnailProcessor.processBitmap(source, maskGapSize)

        // From here on, every failed step returns the untouched mask instead of null.
        val inputMask = BitmapUtils.applyMaskIn( maskBitmap, thumb, null) ?: return maskBitmap
        val sourcePath = ImageUtils.saveBitmapAsPng(
            inputMask,
            "outline_${System.currentTimeMillis()}.png"
        ) ?: return maskBitmap

        // This suspends until the enhance request finishes; only an error or success result is
        // handled, and any other result throws below.
        val enhancedResponse = IxveLioHelpers.runInBackground(EnhanceImageRequest(enhanceParams, sourcePath))

        val enhanceBitmap = when (enhancedResponse) {
            is CustomResult.Error -> maskBitmap
            is CustomResult.Success<*> -> {
                (enhancedResponse.data as EnhanceImageResponse).outputImages?.firstOrNull()?.let(::decodeBase64BitmapNoContext)?.let {
                    // This stays null unless an outline bitmap exists and both mask steps succeed,
                    // so the result falls back to the mask.
                    var resultBitmap: Bitmap? = null
                    outlineBitmap?.let { outline->
                        val targetWidth = outline.width
                        // Both images are scaled to the outline's width, each keeping its own
                        // aspect ratio. For example, an outline 1000 wide and a source of 800x600
                        // give 1000x750, and an enhanced image of 2000x1500 also becomes 1000x750.
                        val ratio = source.height.toFloat() / source.width
                        val targetHeight = (targetWidth * ratio).toInt()

                        val scaledSource = Bitmap.createScaledBitmap(source,targetWidth,targetHeight,true)
                        var scaledEnhanced = Bitmap.createScaledBitmap(it,targetWidth,(it.height.toFloat()/it.width *targetWidth).toInt(),true)
                        scaledEnhanced = BitmapUtils.applyMaskIn(scaledEnhanced, scaledSource, null)
                        if (scaledEnhanced != null){
                            val scaledOutline = BitmapUtils.applyMaskOut(outline, scaledSource)

                            if (scaledOutline != null){
                                // Draw the enhanced cut-out first, then the outline on top of it
                                val bitmaps = listOf(scaledEnhanced,scaledOutline).toList()
                                resultBitmap = bitmaps.firstOrNull()?.run {
                                    // A mutable copy is needed because a Canvas can only draw into
                                    // a mutable bitmap. The enhanced layer is the base, and the
                                    // outline is painted over it at the origin.
                                    val result = copy(this.config,true)
                                    val canvas = Canvas(result)
                                    val paint = Paint()
                                    paint.isAntiAlias = true
                                    bitmaps.forEach { current->
                                        canvas.drawBitmap(current,0f,0f,paint)
                                    }
                                    result
                                }
                            }

                        }
                    }
                    // Either a missing composite or an undecodable output image yields the mask.
                    resultBitmap ?: maskBitmap
                } ?: maskBitmap
            }
            else -> throw NoWhenBranchMatchedException()
        }


        return enhanceBitmap
    }
}
