package app.tracking

import analytics.AnalyticsLogger
import android.os.Bundle
import dialogs.CustomSizeTracker

/** Screen-view events: the custom size dialog logs "<prefix>_SHOW" when shown. */
class TrackingEvents private constructor(private val name: String) {
    companion object {
        fun of(tracker: CustomSizeTracker): TrackingEvents = TrackingEvents(tracker.prefix + "_SHOW")
    }

    fun send() {
        AnalyticsLogger.getInstance().logEvent(name, Bundle())
    }
}
