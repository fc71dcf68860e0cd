package ixvelio.app.remove.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import brush.BrushMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Stack

/**
 * The image being cut out, drawn through its mask. The mask starts from [initialMask] (opaque
 * where the subject is kept; fully kept when there is none) and each brush stroke erases from it
 * or restores to it. Strokes live on [undoStack] / [redoStack] in this view's coordinates.
 *
 * [imageRect] is where the image sits in this view (fit-centre), [drawableRect] the image's own
 * size, [drawingBitmap] / [drawingCanvas] the on-screen mask (the size of [imageRect]) and
 * [bitmapRect] its bounds.
 */
class BrushImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** One brush stroke: its path in view coordinates, what it does and its radius. */
    class BrushStroke(val path: Path, val mode: BrushMode, val radius: Float)

    private var mode: BrushMode = BrushMode.ERASE
    val brushMode: BrushMode get() = mode

    /** Brush radius in view (unzoomed) units. */
    var brushRadius: Float = 35f
    /** The zoom the editor is at, kept so the radius can be read back in screen units. */
    var zoomScale: Float = 1f

    var currentPath: Path? = null
    val lastPoint = PointF()

    var undoStack: Stack<Any> = Stack()
    var redoStack: Stack<Any> = Stack()
    var brushChangeListener: ((MutableList<Any>, MutableList<Any>) -> Unit)? = null

    var initialMask: Bitmap? = null
        private set

    var imageRect = RectF()
    var drawableRect = RectF()
    var drawingBitmap: Bitmap? = null
    var drawingCanvas: Canvas? = null
    val bitmapRect = RectF()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.BLACK
    }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val maskInPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setBrushMode(brushMode: BrushMode) {
        mode = brushMode
    }

    fun setOnBrushChange(onBrushChange: (MutableList<Any>, MutableList<Any>) -> Unit) {
        brushChangeListener = onBrushChange
    }

    /** Sets the mask the strokes start from, scaled over the image. */
    fun setMaskBitmap(bitmap: Bitmap) {
        initialMask = bitmap
        invalidate()
    }

    /**
     * Adds a point at ([x], [y]) (view coordinates) to the current stroke; the first point after
     * [currentPath] was cleared starts a new stroke, which clears the redo stack.
     */
    fun addTouchPoint(x: Float, y: Float) {
        val path = currentPath
        if (path == null) {
            val newPath = Path().apply { moveTo(x, y) }
            currentPath = newPath
            undoStack.push(BrushStroke(newPath, mode, brushRadius))
            redoStack.clear()
            brushChangeListener?.invoke(undoStack, redoStack)
        } else {
            // A quadratic curve through the midpoint keeps fast strokes smooth.
            path.quadTo(lastPoint.x, lastPoint.y, (lastPoint.x + x) / 2, (lastPoint.y + y) / 2)
        }
        lastPoint.set(x, y)
        invalidate()
    }

    /** Draws the mask (initial mask plus strokes) into [canvas], mapping view space by [toCanvas]. */
    private fun drawMask(canvas: Canvas, target: RectF, toCanvas: Matrix, scale: Float) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val mask = initialMask
        if (mask != null) {
            canvas.drawBitmap(mask, null, target, maskPaint)
        } else {
            canvas.drawColor(Color.BLACK)
        }
        // A copy per call: the final mask is drawn off the main thread while onDraw may run.
        val strokePaint = Paint(strokePaint)
        val mapped = Path()
        for (item in undoStack.toList()) {
            val stroke = item as? BrushStroke ?: continue
            strokePaint.strokeWidth = stroke.radius * 2 * scale
            strokePaint.xfermode = if (stroke.mode == BrushMode.ERASE) {
                PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            } else {
                null
            }
            stroke.path.transform(toCanvas, mapped)
            canvas.drawPath(mapped, strokePaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = drawingBitmap
        val maskCanvas = drawingCanvas
        if (bitmap == null || maskCanvas == null || imageRect.isEmpty) {
            super.onDraw(canvas)
            return
        }
        val toBitmap = Matrix().apply { setTranslate(-imageRect.left, -imageRect.top) }
        drawMask(maskCanvas, bitmapRect, toBitmap, 1f)
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.onDraw(canvas)
        canvas.drawBitmap(bitmap, imageRect.left, imageRect.top, maskInPaint)
        canvas.restoreToCount(layer)
    }

    /**
     * Renders the final mask at the image's own size (strokes mapped from [imageRect] to
     * [drawableRect]) off the main thread and hands it to [onComplete] on the caller's thread.
     */
    suspend fun processPathsAsync(onComplete: (Any?) -> Unit) {
        val source = RectF(imageRect)
        val target = RectF(0f, 0f, drawableRect.width(), drawableRect.height())
        if (source.isEmpty || target.isEmpty) {
            onComplete(null)
            return
        }
        val result = withContext(Dispatchers.Default) {
            val mask = Bitmap.createBitmap(
                target.width().toInt(), target.height().toInt(), Bitmap.Config.ARGB_8888
            )
            val toImage = Matrix().apply { setRectToRect(source, target, Matrix.ScaleToFit.FILL) }
            drawMask(Canvas(mask), target, toImage, target.width() / source.width())
            mask
        }
        onComplete(result)
    }
}
