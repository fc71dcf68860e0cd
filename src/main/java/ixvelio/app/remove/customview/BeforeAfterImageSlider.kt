package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The before/after comparison slider that PreviewPanelBinding's third layout binds: the before
 * image under the after image, the after one shown right of the divider ([position], 0..1, moved by touch).
 */
class BeforeAfterImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val beforeView = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    val afterView = ImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    var position = 0.5f
        private set
    var beforePath: String? = null
        private set
    var afterPath: String? = null
        private set

    fun setBeforeImage(path: String) {
        beforePath = path
        beforeView.setImageBitmap(BitmapFactory.decodeFile(path))
    }

    /** Shows [path] as the after image; with [resetPosition] the divider goes back to the middle. */
    fun setAfterImage(path: String, resetPosition: Boolean) {
        afterPath = path
        afterView.setImageBitmap(BitmapFactory.decodeFile(path))
        if (resetPosition) setPosition(0.5f)
    }

    fun setPosition(fraction: Float) {
        position = fraction.coerceIn(0f, 1f)
        requestLayout()
        afterView.clipBounds = Rect((width * position).toInt(), 0, width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        afterView.clipBounds = Rect((width * position).toInt(), 0, width, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width > 0) setPosition(event.x / width)
        return true
    }
}
