package ui.zoom

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/** The enhanced image: a double tap zooms it in twice around the tap and back; a new face or image resets the zoom. */
class ImageZoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (scaleX > 1f) setResetZoom(true) else {
                pivotX = e.x; pivotY = e.y; scaleX = 2f; scaleY = 2f
            }
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    /** With true, back to the whole image unzoomed. */
    fun setResetZoom(reset: Boolean) {
        if (reset) { scaleX = 1f; scaleY = 1f }
    }
}
