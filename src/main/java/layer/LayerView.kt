package layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import editormenu.EditorMenuItem
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import extensions.isNoOutline
import extensions.isNoShadow
import kotlinx.coroutines.Job
import render.OutlineMask
import kotlin.math.cos
import kotlin.math.sin

/** An image view whose picture can be read back (the rendered outline). */
class LayerImageView(context: Context) : AppCompatImageView(context) {
    fun getBitmap(): Bitmap? = (drawable as? BitmapDrawable)?.bitmap
}

/** The views of one layer, bottom to top: shadow, outline (layer drawn over it), the replace hint. */
class LayerViewBinding(
    val root: FrameLayout,
    val shadowView: LayerImageView,
    val outlineView: LayerImageView,
    val tapToReplace: TextView,
)

/**
 * One layer in the editor's preview: the layer's picture [bitmap] (an image, or a text layer's
 * drawn text) with its [shadow] and [outline] rendered behind it (outline()) and placed by
 * [transformInfo] on a canvas of the parent's width. The view's id is the layer id.
 */
class LayerView(context: Context, val layerId: Int, var bitmap: Bitmap) : FrameLayout(context) {
    companion object {
        /** The z-index a layer gets when none is asked for: the top. */
        const val DEFAULT_INDEX = -1
    }

    val binding: LayerViewBinding
    val shadowView: LayerImageView
    val outlineView: LayerImageView
    var transformInfo = LayerTransformInfo()
    var shadow: LayerShadow = LayerShadow.None
        private set
    var outline: LayerOutline = LayerOutline.None
        private set
    var adjusts: List<LayerAdjust> = emptyList()
    /** Masks grown for earlier outline sizes, kept to grow the next size from. */
    val outlineMasks = ArrayList<OutlineMask>()
    /** The running shadow render, cancelled by a newer one. */
    var job: Job? = null
    /** The last outline render (outline()). */
    var renderJob: Job? = null
    /** Whether the "tap to replace" hint may show (a template's placeholder image). */
    var tapEnabled = false

    init {
        id = layerId
        shadowView = LayerImageView(context)
        outlineView = LayerImageView(context)
        val hint = TextView(context).apply { text = "Tap to replace"; visibility = View.GONE }
        addView(shadowView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(outlineView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(hint, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        outlineView.scaleType = ImageView.ScaleType.FIT_XY
        shadowView.scaleType = ImageView.ScaleType.FIT_XY
        outlineView.setImageBitmap(bitmap)
        binding = LayerViewBinding(this, shadowView, outlineView, hint)
    }

    /** Takes the item's look and placement, then renders outline and shadow again. */
    fun bind(item: EditorMenuItem) {
        transformInfo = item.transformInfo
        shadow = item.shadow
        outline = item.outline
        adjusts = item.adjusts
        visibility = if (item.isShow) View.VISIBLE else View.GONE
        isEnabled = !item.isLocked
        renderJob = outline()
    }

    fun setShadow(shadow: LayerShadow) {
        this.shadow = shadow
        renderJob = outline()
    }

    fun setOutline(outline: LayerOutline) {
        this.outline = outline
        renderJob = outline()
    }

    fun setFilter(filters: List<*>) {
        adjusts = filters.filterIsInstance<LayerAdjust>()
        outlineView.colorFilter = adjustFilter()
    }

    /** Brightness, contrast and saturation (-100..100) as one colour filter; null with none set. */
    fun adjustFilter(): ColorMatrixColorFilter? {
        if (adjusts.isEmpty()) return null
        val matrix = ColorMatrix()
        for (adjust in adjusts) {
            val v = adjust.value / 100f
            when (adjust.type) {
                "brightness" -> matrix.postConcat(ColorMatrix(floatArrayOf(1f, 0f, 0f, 0f, v * 255, 0f, 1f, 0f, 0f, v * 255, 0f, 0f, 1f, 0f, v * 255, 0f, 0f, 0f, 1f, 0f)))
                "contrast" -> { val c = 1f + v; val t = 128 * (1 - c); matrix.postConcat(ColorMatrix(floatArrayOf(c, 0f, 0f, 0f, t, 0f, c, 0f, 0f, t, 0f, 0f, c, 0f, t, 0f, 0f, 0f, 1f, 0f))) }
                "saturation" -> matrix.postConcat(ColorMatrix().apply { setSaturation(1f + v) })
            }
        }
        return ColorMatrixColorFilter(matrix)
    }

    /** The layer's width on a canvas [canvasWidth] wide: imageWidth of aspectWidth. */
    private fun displayWidth(canvasWidth: Int): Float =
        transformInfo.imageWidth.toFloat() / transformInfo.aspectWidth * canvasWidth

    /** Maps the layer's bitmap onto a canvas of the given size: scale, rotation, then centre. */
    fun layerMatrix(canvasWidth: Int, canvasHeight: Int): Matrix {
        val s = displayWidth(canvasWidth) / bitmap.width
        return Matrix().apply {
            postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
            postScale(s * transformInfo.scaleX, s * transformInfo.scaleY)
            postRotate(transformInfo.rotation)
            postTranslate(transformInfo.centerX * canvasWidth, transformInfo.centerY * canvasHeight)
        }
    }

    /**
     * The shadow's offset on a canvas [canvasWidth] wide: [LayerShadow.distance] percent of the
     * layer's width, straight down at direction 0, to the right at -100 and to the left at 100.
     */
    fun shadowOffset(canvasWidth: Int): Pair<Float, Float> {
        val d = shadow.distance / 100f * displayWidth(canvasWidth)
        val angle = Math.toRadians(90.0 + shadow.direction * 0.9)
        return Pair((d * cos(angle)).toFloat(), (d * sin(angle)).toFloat())
    }

    /** Places this view in its parent as the transform says. */
    fun applyTransform(info: LayerTransformInfo) {
        transformInfo = info
        val parentView = parent as? View ?: return
        val w = displayWidth(parentView.width)
        val h = w * bitmap.height / bitmap.width
        layoutParams = (layoutParams ?: LayoutParams(0, 0)).apply { width = w.toInt(); height = h.toInt() }
        translationX = info.centerX * parentView.width - w / 2
        translationY = info.centerY * parentView.height - h / 2
        rotation = info.rotation
        scaleX = info.scaleX
        scaleY = info.scaleY
    }

    /** Shifts the shadow view by the shadow's offset. */
    fun applyShadowTransform(info: LayerTransformInfo) {
        transformInfo = info
        val (dx, dy) = shadowOffset((parent as? View)?.width ?: 0)
        shadowView.translationX = dx
        shadowView.translationY = dy
    }

    fun applyTransformInfo(info: LayerTransformInfo) {
        applyTransform(info)
        applyShadowTransform(info)
    }

    /**
     * Draws the layer onto an export canvas: the shadow (if any) shifted by its offset, then the
     * layer with its outline, with the adjust filter. A hidden layer draws nothing.
     */
    fun drawLayer(canvas: Canvas) {
        if (visibility != View.VISIBLE) return
        val matrix = layerMatrix(canvas.width, canvas.height)
        val shadowBitmap = shadowView.getBitmap()
        if (!isNoShadow(shadow) && shadowBitmap != null) {
            val (dx, dy) = shadowOffset(canvas.width)
            canvas.drawBitmap(shadowBitmap, Matrix(matrix).apply { postTranslate(dx, dy) }, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val content = if (!isNoOutline(outline)) outlineView.getBitmap() ?: bitmap else bitmap
        canvas.drawBitmap(content, matrix, Paint(Paint.FILTER_BITMAP_FLAG).apply { colorFilter = adjustFilter() })
    }
}
