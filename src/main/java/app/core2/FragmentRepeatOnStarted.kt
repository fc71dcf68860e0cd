/*
 * Restarts the block each time the fragment reaches STARTED and cancels it on stop, using the
 * fragment's own lifecycle.
 */
package app.core2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun Fragment.fragmentRepeatOnStarted(block: suspend CoroutineScope.() -> Unit) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        block()
    }
}
