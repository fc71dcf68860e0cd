package restyle

import analytics.ErrorReporter
import tracking.AnalyticsLogger

/**
 * Logs the back popup's cancel event only; unlike kind 0, the activity stays open.
 */
object BackCancelAnalytics : () -> Unit {
    override fun invoke() {
        val params = ErrorReporter.paramsOf("session_id", "")
        AnalyticsLogger.getAnalytics().a.zzy("POPUP_BACK_CLICK_CANCEL", params)
    }
}
