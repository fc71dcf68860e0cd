package app.core2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

// Runs the action right away when the owner is already resumed, otherwise waits until it is.
suspend fun CoroutineScope.withLifecycleStateAtLeast(owner: LifecycleOwner, action: () -> Unit) {
    // Action runs on the main thread; throws if the owner is destroyed before resuming.
    owner.withResumed {
        action()
    }
}
