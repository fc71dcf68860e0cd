package views

import android.view.View

/** Runs [action] on this view's thread after [delayMillis], unless the view is detached by then. */
fun View.runAfterDelay(delayMillis: Long, action: () -> Unit) {
    postDelayed({ if (isAttachedToWindow) action() }, delayMillis)
}
