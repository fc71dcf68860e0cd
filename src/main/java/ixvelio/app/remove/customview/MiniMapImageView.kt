package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A small magnifier: shows the part of another view around the finger, with the brush outline at
 * its centre, so the spot under the finger stays visible while painting.
 */
class MiniMapImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
    }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private var preview: Bitmap? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Draws the square of [source] centred on ([x], [y]) (the source's own coordinates) into this
     * view, with a circle of [radius] marking the brush. The square is as large as this view, so
     * the preview is 1:1. Shows the view unless [keepHidden].
     */
    fun updatePreview(source: View, x: Float, y: Float, radius: Float, keepHidden: Boolean) {
        val size = if (width > 0) width else (120 * resources.displayMetrics.density).toInt()
        val bitmap = preview?.takeIf { it.width == size && it.height == size }
            ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { preview = it }
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        canvas.save()
        canvas.translate(size / 2f - x, size / 2f - y)
        // Hidden first so the magnifier never draws itself when it sits inside the source.
        val wasVisible = visibility
        visibility = GONE
        source.draw(canvas)
        visibility = wasVisible
        canvas.restore()
        canvas.drawCircle(size / 2f, size / 2f, radius, outlinePaint)
        imageView.setImageBitmap(bitmap)
        imageView.invalidate()
        if (!keepHidden) {
            visibility = VISIBLE
        }
    }
}
