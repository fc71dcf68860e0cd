package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import graphics.dpToPx
import kotlin.math.abs

/**
 * The trimmer's range slider over the timeline: a start and an end thumb (values are fractions
 * of the video, 0 to 1), a play-position marker between them, and a [gap] that caps the selected
 * span (dragging one thumb past it pulls the other along). Moves report the range in milliseconds
 * of [duration].
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** One thumb; [value] is its position as a fraction of the video (NaN, from an empty video, is 0). */
    class Thumb(value: Float) {
        var value: Float = value
            set(v) { field = if (v.isNaN()) 0f else v }
    }

    val minThumb = Thumb(0f)
    val maxThumb = Thumb(1f)

    /** The largest span allowed between the thumbs, as a fraction of the video. */
    var gap: Float = 1f

    /** The video's length in milliseconds that the fractions map to. */
    var duration: Long = 0L

    private var middleValue = 0f
    private var listener: ((RangeSeekBar, Long, Long) -> Unit)? = null
    private var dragging: Thumb? = null

    private val thumbWidth = dpToPx(12f)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(2f)
    }
    private val shadePaint = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.YELLOW }
    private val rect = RectF()

    /** Called with the slider and the selected start and end, in milliseconds. */
    fun onRangeChanged(listener: (RangeSeekBar, Long, Long) -> Unit) {
        this.listener = listener
    }

    /** Places the play-position marker at [value] (a fraction of the video). */
    fun setMiddleThumbValue(value: Float) {
        middleValue = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
        invalidate()
    }

    private val trackWidth: Float get() = (width - 2 * thumbWidth).coerceAtLeast(1f)

    private fun xOf(value: Float): Float = thumbWidth + value * trackWidth

    private fun valueOf(x: Float): Float = ((x - thumbWidth) / trackWidth).coerceIn(0f, 1f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val left = xOf(minThumb.value)
        val right = xOf(maxThumb.value)
        canvas.drawRect(0f, 0f, left - thumbWidth, h, shadePaint)
        canvas.drawRect(right + thumbWidth, 0f, width.toFloat(), h, shadePaint)
        rect.set(left - thumbWidth, 0f, left, h)
        canvas.drawRoundRect(rect, thumbWidth / 3, thumbWidth / 3, thumbPaint)
        rect.set(right, 0f, right + thumbWidth, h)
        canvas.drawRoundRect(rect, thumbWidth / 3, thumbWidth / 3, thumbPaint)
        canvas.drawRect(left, 0f, right, h, framePaint)
        val marker = xOf(middleValue)
        canvas.drawRect(marker - dpToPx(1f), 0f, marker + dpToPx(1f), h, markerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val toMin = abs(x - (xOf(minThumb.value) - thumbWidth / 2))
                val toMax = abs(x - (xOf(maxThumb.value) + thumbWidth / 2))
                dragging = if (toMin <= toMax) minThumb else maxThumb
                parent?.requestDisallowInterceptTouchEvent(true)
                moveTo(x)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                moveTo(event.x)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = null
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun moveTo(x: Float) {
        val thumb = dragging ?: return
        val value = valueOf(if (thumb === minThumb) x + thumbWidth / 2 else x - thumbWidth / 2)
        if (thumb === minThumb) {
            minThumb.value = value.coerceAtMost(maxThumb.value)
            // The span never exceeds the gap: the end thumb follows.
            if (maxThumb.value - minThumb.value > gap) maxThumb.value = minThumb.value + gap
        } else {
            maxThumb.value = value.coerceAtLeast(minThumb.value)
            if (maxThumb.value - minThumb.value > gap) minThumb.value = maxThumb.value - gap
        }
        invalidate()
        listener?.invoke(this, (minThumb.value * duration).toLong(), (maxThumb.value * duration).toLong())
    }
}
