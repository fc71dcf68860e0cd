/*
 * A horizontal slider view. It maps touch x across its width to a value between valueFrom and
 * valueTo. It draws a grey track with a black fill from the centre to a round thumb, and tells
 * every listener after each down, move or up event.
 */
package ixvelio.app.remove.melvovan.customview.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider whose track starts in the middle: [valueFrom]..[valueTo] (-100..100), 0 at the centre,
 * the filled part drawn from the centre to the thumb. Listeners hear the user's drags only;
 * setting [value] from code is silent.
 */
class MiddleSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun interface OnChangeListener {
        fun onValueChange(slider: MiddleSlider, value: Float)
    }

    var valueFrom = -100f
    var valueTo = 100f
    val onChangeListeners = ArrayList<OnChangeListener>()

    var value: Float = 0f
        set(v) {
            field = v.coerceIn(valueFrom, valueTo)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled or unmeasured views ignore touches. The width check also keeps the division
        // below from running on zero.
        if (!isEnabled || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // The mapping is linear with clamping. On a 400 px view, x = 100 gives -100 + 0.25
                // × 200 = -50. A drag past either edge pins the value to that bound.
                value = valueFrom + (event.x / width).coerceIn(0f, 1f) * (valueTo - valueFrom)
                onChangeListeners.forEach { it.onValueChange(this, value) }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        val x = (value - valueFrom) / (valueTo - valueFrom) * width
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, cy - 2, width.toFloat(), cy + 2, paint)
        paint.color = Color.BLACK
        // min and max let the fill run either way from the centre. The centre stands for 0 only
        // while the range is symmetric.
        canvas.drawRect(minOf(width / 2f, x), cy - 2, maxOf(width / 2f, x), cy + 2, paint)
        canvas.drawCircle(x, cy, 12f, paint)
    }
}
