package autoai

import android.view.View
import android.view.ViewGroup

/**
 * Slides the auto AI panel open (its list or empty message showing) or closed to its tab row:
 * closed, the panel moves down by all but its first child's height.
 */
class SlideAnimation(private val view: View) {
    fun animate(expand: Boolean) {
        val tabs = (view as? ViewGroup)?.getChildAt(0)?.height ?: 0
        view.animate().translationY(if (expand) 0f else (view.height - tabs).coerceAtLeast(0).toFloat())
            .setDuration(DURATION_MS).start()
    }

    private companion object {
        const val DURATION_MS = 200L
    }
}
