package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * The sky's average [color] at [opacity] (0 to 1) over the part of the photo outside the sky mask,
 * so the ground takes the new sky's light. The screen sets the fields and then invalidates.
 */
class SkyWizardFilterAverageColorImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    @JvmField var color: Int? = null
    @JvmField var opacity: Float = 0f
    var mask: android.graphics.Bitmap? = null

    override fun onDraw(canvas: Canvas) {
        val c = color ?: return
        val layer = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), height.toFloat(), (opacity * 255).toInt())
        canvas.drawColor(c)
        mask?.let {
            canvas.drawBitmap(SkyWizardImageView.maskAlpha(it, inverse = true), null, Rect(0, 0, width, height),
                Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) })
        }
        canvas.restoreToCount(layer)
    }
}
