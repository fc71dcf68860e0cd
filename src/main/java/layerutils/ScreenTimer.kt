package layerutils

import android.os.SystemClock
import tracking.EditorTracker

/** The layer editor's screen timer; [start] marks when the screen opened. */
class ScreenTimer(private val tracker: EditorTracker) {
    fun start() {
        tracker.startedAt = SystemClock.elapsedRealtime()
    }
}

fun screenTimer(tracker: EditorTracker): ScreenTimer = ScreenTimer(tracker)
