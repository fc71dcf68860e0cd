/*
 * Draws one dashed white rectangle over the whole view, its stroke one density-independent pixel
 * wide.
 */
package ixvelio.app.remove.customview.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The dashed frame drawn around a selected sticker, inside its close, resize and rotate handles. */
class SnapBoundaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFFFFFFF.toInt()
        strokeWidth = resources.displayMetrics.density
        // Dashes of 8 pixels with 6-pixel gaps, starting at phase 0.
        pathEffect = DashPathEffect(floatArrayOf(8f, 6f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // Inset by one stroke width on every side, so the stroke, which is centred on the
        // rectangle's edges, is not cut off at the view's bounds.
        canvas.drawRect(paint.strokeWidth, paint.strokeWidth, width - paint.strokeWidth, height - paint.strokeWidth, paint)
    }
}
