/*
 * Lets the user resize this container by dragging, once dragEnabled is true, between a collapsed
 * dimension resource and seven twelfths of the display height. The work happens in
 * onInterceptTouchEvent. DOWN records where the touch started and whether it was within the top 80
 * dp. MOVE sets the height directly. UP snaps to collapsed or expanded with an animation. Before
 * each height change, callback receives the old and new heights. animateToHeight lets callers set
 * the height themselves and records the value in menuHeight.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import kotlin.math.min
import ixvelio.app.remove.R
import app.util.DimenUtils
import app.util.dpToPx

class EditorMenuLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    companion object {
        /**
         * A distance in pixels, used only on release to decide the snap direction. Starting a drag
         * uses a separate 29 px threshold.
         */
        private const val touchSlopThreshold = 8
    }

    /**
     * The lower bound for both dragging and snapping.
     */
    private val collapsedHeight = context.resources.getDimensionPixelSize(R.dimen.melvovan_editor_main_menu_height)

    /**
     * Based on the whole display, not the parent view. On a 2400 px tall display, halfHeight is
     * 1200 and expandedHeight is 1400.
     */
    private val halfHeight = Resources.getSystem().displayMetrics.heightPixels * 6 / 12
    private val expandedHeight = Resources.getSystem().displayMetrics.heightPixels * 7 / 12

    private var currentTargetHeight = halfHeight
    private var touchStartY = 0F
    private var startedInHandle = false
    private var dragged = false

    /**
     * Called with the current height and the target height before the height changes, on both MOVE
     * and snapping release.
     */
    var callback: ((Int, Int) -> Unit)? = null

    /**
     * False by default, so all touches go straight to super until a caller turns dragging on.
     */
    var dragEnabled: Boolean = false

    /**
     * The duration in milliseconds equals the distance in pixels, so going from 1200 to 1400 takes
     * 200 ms. Each frame writes the height into layoutParams and assigns it back, which triggers a
     * new layout pass.
     */
    private fun animateHeight(to: Int) {
        val from = this.height
        val nextHeightAnimator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { animation ->
                val view = this@EditorMenuLayout
                val params = view.layoutParams
                params.height = animation.animatedValue as Int
                view.layoutParams = params
            }
            duration = abs(to - from).toLong()
        }
        nextHeightAnimator.start()
    }

    /**
     * Only a gesture that began in the 80 dp handle and has moved more than 29 px can slide. It
     * also stops at the bounds: there is no upward slide at or above expandedHeight and no
     * downward slide at or below collapsedHeight.
     */
    private fun shouldSlide(yDiff: Float): Boolean {
        if (startedInHandle && dragged) {
            if (yDiff == 0F) {
                return false
            }
            if (yDiff > 0 && this.height >= expandedHeight) {
                return false
            }
            return !(yDiff < 0 && this.height <= collapsedHeight)
        }
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (dragEnabled) {

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = ev.y
                    startedInHandle = ev.y <= DimenUtils.dpToPx(80F)
                    dragged = false
                }

                MotionEvent.ACTION_MOVE -> {
                    // A positive value means the finger moved up from where it first touched down.
                    val yDiff = touchStartY - ev.y

                    if (!dragged) {
                        // Once this is set it stays true for the rest of the gesture, until the
                        // next DOWN clears it.
                        dragged = abs(yDiff) > 29F
                    }

                    if (shouldSlide(yDiff)) {
                        // Height 1000 with yDiff 50 gives 1050. Height 1380 with yDiff 50 is
                        // capped at 1400, and anything below collapsedHeight is raised to it.
                        val targetHeight = min(expandedHeight, this.height + yDiff.toInt())
                            .coerceAtLeast(collapsedHeight)

                        callback?.invoke(this.height, targetHeight)
                        val params = layoutParams as ViewGroup.LayoutParams
                        params.height = targetHeight

                        this.layoutParams = params
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val yDiff = touchStartY - ev.y
                    var changed = false

                    if (shouldSlide(yDiff)) {
                        // Snap to the expanded or collapsed height depending on drag direction and distance
                        var targetHeight = expandedHeight
                        // A release more than 8 px upward always expands. For a small upward move
                        // of 1 to 8 px, the menu expands if the height is at least halfHeight and
                        // collapses otherwise. A downward move of more than 8 px collapses. A
                        // small downward move collapses only when the height is at most
                        // halfHeight. With halfHeight 1200, releasing 5 px down at height 1300
                        // expands, and releasing 5 px up at 1000 collapses.
                        if (!(yDiff > touchSlopThreshold)) {
                            if (!(yDiff > 0) || this.height < halfHeight) {
                                if (yDiff > 0) {
                                    targetHeight = collapsedHeight
                                } else if (yDiff < -touchSlopThreshold || yDiff < 0 && this.height <= halfHeight) {
                                    targetHeight = collapsedHeight
                                }
                            }
                        }

                        // If the menu is already at the target, there is no callback and no
                        // animation.
                        if (targetHeight != this.height) {
                            callback?.invoke(this.height, targetHeight)
                            animateHeight(targetHeight)
                            changed = true
                        }
                    }
                    // Returning true intercepts the UP only when a snap started, so children keep
                    // their taps otherwise; DOWN and MOVE fall through to super.
                    return changed
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /** The height the menu was last set to (MenuHeightAnimation); 0 before the first. */
    var menuHeight: Int = 0

    /** Whether the menu is in its compact form (every menu but the main one). */
    var isCompact: Boolean = false

    /** The height to go back to after a sheet that grew the menu closes. */
    var restoreHeight: Int = 0

    /** Animates the menu to [height] pixels. */
    fun animateToHeight(height: Int) {
        // The target is recorded before the animation starts, so menuHeight shows the destination
        // even while the height is still moving.
        menuHeight = height
        animateHeight(height)
    }
}
