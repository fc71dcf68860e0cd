package app.home

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class CountdownCoroutine(
    private val onFinished: () -> Unit,
    private val counter: MutableLongState,
) {
    /**
     * Returns at once if the counter starts at zero or below, and then onFinished never fires.
     */
    suspend fun run() {
        // Counts down once per second and fires the callback when it reaches zero
        while (counter.longValue > 0L) {
            delay(1.seconds)
            counter.longValue--
            if (counter.longValue == 0L) {
                onFinished()
            }
        }
    }
}
