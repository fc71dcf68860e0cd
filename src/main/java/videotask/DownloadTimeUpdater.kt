package videotask

import kotlinx.coroutines.delay
import ixvelio.app.remove.network.model.EnhanceVideoTask

// Refreshes the remaining download time once a minute until it reaches zero.
suspend fun updateDownloadTime(task: EnhanceVideoTask, timeLeftState: androidx.compose.runtime.MutableIntState) {
    // The state is set before the first wait. A start at zero still waits a minute before ending.
    do {
        timeLeftState.intValue = task.timeLeftToDownloadInMinute.toInt()
        delay(60000L)
    } while (timeLeftState.intValue > 0)
}
