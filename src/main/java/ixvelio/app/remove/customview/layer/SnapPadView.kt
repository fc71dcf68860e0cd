package ixvelio.app.remove.customview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import app.editor.transform.ImageTransform
import transform.TransformCallback
import kotlin.math.min

/**
 * The edit-background pad: the output frame (the cut-out's size, fitted in the view) shows the
 * background ([backgroundView]: a colour or a photo, drawn to cover the frame) and over it the
 * cut-out ([objectLayerView]), which a finger moves and a pinch scales.
 */
class SnapPadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val backgroundView = SnapBackgroundView(context)
    val objectLayerView = SnapLayerImageView(context, this)
    var backgroundTransformListener: TransformCallback? = null

    init {
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(objectLayerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The output frame in this view's coordinates. */
    fun frame(): RectF {
        val size = backgroundView.imageView.imageOutputSize ?: return RectF(0f, 0f, width.toFloat(), height.toFloat())
        val scale = min(width / size.width.toFloat(), height / size.height.toFloat())
        val (w, h) = size.width * scale to size.height * scale
        return RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    /** Where the moved cut-out lands in the output image (its pixels). */
    val imageOutputRect: RectF
        get() {
            val frame = frame()
            val size = backgroundView.imageView.imageOutputSize ?: return RectF()
            val toOutput = size.width / frame.width().coerceAtLeast(1f)
            return RectF(objectLayerView.layerRect()).apply { offset(-frame.left, -frame.top) }
                .let { RectF(it.left * toOutput, it.top * toOutput, it.right * toOutput, it.bottom * toOutput) }
        }
}

/** The background under the cut-out: [imageView] draws it. */
class SnapBackgroundView(context: Context) : FrameLayout(context) {
    val imageView = SnapBackgroundImageView(context)

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** A colour code (#RRGGBB), or null. */
    var backgroundColor: String?
        get() = imageView.color
        set(value) { imageView.color = value; imageView.invalidate() }

    /** The background photo, already blurred as chosen, or null. */
    var backgroundPhotoUri: Bitmap?
        get() = imageView.photo
        set(value) { imageView.photo = value; imageView.invalidate() }
}

/** Draws the background colour or photo (cover-scaled) in the pad's output frame. */
class SnapBackgroundImageView(context: Context) : View(context) {
    var imageOutputSize: Size? = null
    var color: String? = null
    var photo: Bitmap? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override fun onDraw(canvas: Canvas) {
        val frame = (parent?.parent as? SnapPadView)?.frame() ?: return
        canvas.save()
        canvas.clipRect(frame)
        canvas.drawColor(Color.LTGRAY)
        photo?.let {
            val scale = maxOf(frame.width() / it.width, frame.height() / it.height)
            val (w, h) = it.width * scale to it.height * scale
            canvas.drawBitmap(it, null, RectF(frame.centerX() - w / 2, frame.centerY() - h / 2, frame.centerX() + w / 2, frame.centerY() + h / 2), paint)
        } ?: color?.let { canvas.drawColor(runCatching { Color.parseColor(it) }.getOrDefault(Color.WHITE)) }
        canvas.restore()
    }
}

/**
 * The cut-out over the background: a finger drag moves it, a pinch scales it. [showOriginalBackground]
 * draws [originalBitmap] (the photo before the cut) in its place while the preview is held;
 * [shadowAlpha] (0 to 100) draws a soft shadow under it.
 */
class SnapLayerImageView(context: Context, private val pad: SnapPadView) : View(context) {
    var listener: TransformCallback? = null
    var bitmap: Bitmap? = null
        set(value) { field = value; invalidate() }
    var originalBitmap: Bitmap? = null
    var showOriginalBackground = false
        set(value) { field = value; invalidate() }
    var shadowAlpha = 0
        set(value) { field = value; invalidate() }
    private var transform = ImageTransform()
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var lastX = 0f
    private var lastY = 0f
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            transform = transform.copy(scale = (transform.scale * detector.scaleFactor).coerceIn(0.2f, 5f))
            invalidate()
            return true
        }
    })

    fun getTransformInfo(): ImageTransform = transform

    fun setTransformInfo(value: ImageTransform) {
        transform = value
        invalidate()
    }

    /** The cut-out's rectangle in the pad's coordinates: the frame, scaled about its centre and moved. */
    fun layerRect(): RectF {
        val frame = pad.frame()
        val base = frame.width().coerceAtLeast(1f) / transform.baseWidth.coerceAtLeast(1f)
        val w = frame.width() * transform.scale
        val h = frame.height() * transform.scale
        val cx = frame.centerX() + transform.translateX * base
        val cy = frame.centerY() + transform.translateY * base
        return RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
    }

    override fun onDraw(canvas: Canvas) {
        if (showOriginalBackground) {
            originalBitmap?.let { canvas.drawBitmap(it, null, pad.frame(), paint) }
            return
        }
        val image = bitmap ?: return
        val rect = layerRect()
        if (shadowAlpha > 0) {
            val shadow = Paint(paint).apply {
                colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                alpha = shadowAlpha.coerceIn(0, 100) * 255 / 100
            }
            canvas.drawBitmap(image, null, RectF(rect).apply { offset(rect.width() / 40, rect.width() / 40) }, shadow)
        }
        canvas.drawBitmap(image, null, rect, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        scaler.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep); lastY = event.getY(keep)
            }
            MotionEvent.ACTION_MOVE -> if (!scaler.isInProgress && event.pointerCount == 1) {
                val frameWidth = pad.frame().width().coerceAtLeast(1f)
                transform = transform.copy(
                    baseWidth = 1f,
                    translateX = transform.translateX + (event.x - lastX) / frameWidth,
                    translateY = transform.translateY + (event.y - lastY) / frameWidth,
                )
                lastX = event.x; lastY = event.y
                invalidate()
            }
        }
        return true
    }

}
