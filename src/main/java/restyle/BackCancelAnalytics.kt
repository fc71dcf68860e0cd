/*
 * When invoked, logs the POPUP_BACK_CLICK_CANCEL analytics event with a session_id parameter and
 * does nothing else.
 */
package restyle

import app.util.ErrorReporter
import analytics.AnalyticsLogger

object BackCancelAnalytics : () -> Unit {
    override fun invoke() {
        val params = ErrorReporter.paramsOf("session_id", "")
        AnalyticsLogger.getInstance().logEvent("POPUP_BACK_CLICK_CANCEL", params)
    }
}
