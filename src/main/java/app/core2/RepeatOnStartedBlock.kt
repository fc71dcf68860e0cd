/*
 * Restarts the block each time the activity reaches STARTED and cancels it on stop, suspending
 * until the activity is destroyed.
 */
package app.core2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

suspend fun androidx.appcompat.app.AppCompatActivity.repeatOnStartedBlock(block: suspend CoroutineScope.() -> Unit) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        block()
    }
}
