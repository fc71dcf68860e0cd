/*
 * Draws the sky picture into an offscreen layer and keeps only the pixels covered by the mask's
 * red channel, using DST_IN; with no mask nothing is drawn. maskAlpha also serves the colour
 * overlay, inverted.
 */
package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The chosen sky, stretched over the canvas and cut to the sky mask (its red channel). */
class SkyWizardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    var mask: Bitmap? = null

    init {
        scaleType = ScaleType.FIT_XY
    }

    override fun onDraw(canvas: Canvas) {
        val m = mask ?: return
        // The layer keeps DST_IN from clearing what lies under this view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        // The mask is stretched to the view's bounds, whatever its size.
        canvas.drawBitmap(maskAlpha(m), null, Rect(0, 0, width, height), Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        })
        canvas.restoreToCount(layer)
    }

    companion object {
        /** The mask with its red channel as alpha: opaque over the sky, clear elsewhere. */
        fun maskAlpha(mask: Bitmap, inverse: Boolean = false): Bitmap {
            val px = IntArray(mask.width * mask.height)
            mask.getPixels(px, 0, mask.width, 0, 0, mask.width, mask.height)
            for (i in px.indices) {
                // Red becomes alpha and the colour is left at zero, since DST_IN reads alpha only:
                // red 200 gives alpha 200, or 55 when inverted.
                val a = (px[i] shr 16) and 0xff
                px[i] = (if (inverse) 255 - a else a) shl 24
            }
            return Bitmap.createBitmap(px, mask.width, mask.height, Bitmap.Config.ARGB_8888)
        }
    }
}
