package tracking

import analytics.AnalyticsLogger
import android.os.Bundle
import android.os.SystemClock

/** The layer editor's analytics: how long the screen was used. */
object EditorTracker {
    var startedAt: Long = 0L

    fun logScreenTime() {
        val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
        AnalyticsLogger.getInstance().logEvent("SNAP_BG_LAYER_EDITOR_SCREEN_TIME", Bundle().apply { putLong("seconds", seconds) })
    }
}
