package app.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs when a version config exists but asks for no update popup: like DelayedStartCoroutine it
 * only lets the screen settle (200 ms) before anything else is shown.
 */
class CheckUpdateCoroutine(
    private val activity: BaseToolActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200)
    }
}
