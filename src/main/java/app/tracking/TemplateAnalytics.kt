package app.tracking

import analytics.AnalyticsLogger
import android.os.Bundle

/** The snap-bg template list's analytics: each event is built, then [TemplateEvent.send] logs it. */
object TemplateAnalytics {
    fun event(name: String, params: Bundle = Bundle()): TemplateEvent = TemplateEvent(name, params)
}

class TemplateEvent(val name: String, val params: Bundle) {
    fun send() {
        AnalyticsLogger.getInstance().logEvent(name, params)
    }
}
