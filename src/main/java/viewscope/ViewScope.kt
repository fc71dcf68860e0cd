package viewscope

import android.view.View
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private val VIEW_SCOPE_TAG = R.id.view_scope

/**
 * A main-thread coroutine scope that belongs to this view: created on first use and kept in a
 * view tag, cancelled when the view is detached from its window (the next call then makes a
 * fresh one).
 */
fun View.getOrCreateViewScope(): CoroutineScope {
    (getTag(VIEW_SCOPE_TAG) as? CoroutineScope)?.let { return it }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    setTag(VIEW_SCOPE_TAG, scope)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            if (v.getTag(VIEW_SCOPE_TAG) === scope) {
                v.setTag(VIEW_SCOPE_TAG, null)
            }
            scope.cancel()
        }
    })
    return scope
}
