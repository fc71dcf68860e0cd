/*
 * Draws a circular colour wheel centred in the view. onSizeChanged builds both shaders for the
 * current size, and onDraw paints the hue circle with the white fade over it.
 */
package ixvelio.app.remove.screen.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * The colour wheel of the colour picker: hues around the circle, white towards the centre. A touch
 * point is kept on the wheel with app.work.clampToColorWheel.
 */
class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cx = w / 2f
        val cy = h / 2f
        // RadialGradient rejects a radius of zero or less, so a zero-size view gets 1. For
        // example, 200x100 gives cx 100, cy 50 and radius 50.
        val radius = min(cx, cy).coerceAtLeast(1f)
        // Red at both ends closes the sweep, so the start and end angles meet without a seam.
        val hues = intArrayOf(Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED)
        huePaint.shader = SweepGradient(cx, cy, hues, null)
        whitePaint.shader = RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy)
        canvas.drawCircle(cx, cy, radius, huePaint)
        // This is drawn second, so white fades from full at the centre to transparent at the rim
        // over the hues.
        canvas.drawCircle(cx, cy, radius, whitePaint)
    }
}
