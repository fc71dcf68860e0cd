package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import detector.ScaleRotateDetector
import ui.gesture.TransformScaleListener

/**
 * A touch listener that does not move the touched view itself: its two-finger transforms go to
 * [onTransform] as [TransformDelta]s for [targetView] (TransformScaleListener's mode 1).
 */
class CallbackTouchListener(@JvmField var onTransform: ((View, TransformDelta) -> Unit)? = null) : View.OnTouchListener {
    @JvmField var targetView: View? = null
    private val detector = ScaleRotateDetector(TransformScaleListener(this))

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        targetView = v
        return detector.onTouchEvent(v, event)
    }
}
