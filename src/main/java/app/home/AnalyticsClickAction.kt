/*
 * Wraps a click callback so that each call also logs a Firebase Analytics event with an empty
 * Bundle. The integer variant picks the event name, and whether the callback runs before or after
 * the logging.
 */
package app.home

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

internal class AnalyticsClickAction(
    private val owner: HomeAnalytics,
    private val onAction: () -> Unit,
    private val variant: Int,
) : () -> Unit {

    /**
     * Fixes variant 0, so the callback runs before the bottom-banner click is logged.
     */
    constructor(onAction: () -> Unit, owner: HomeAnalytics) : this(owner, onAction, 0)

    override fun invoke() {
        when (variant) {
            0 -> {
                onAction()
                val v = Bundle()
                Firebase.analytics.logEvent("HOMEPAGE_CLICK_BOTTOM_BANNER", v)
            }

            1 -> {
                val v = Bundle()
                Firebase.analytics.logEvent("HOMEPAGE_BOTTOM_BANNER_CLICK_CLOSE", v)
                onAction()
            }

            else -> {
                val v = Bundle()
                Firebase.analytics.logEvent("LIMITED_DEAL_POPUP_CLICK_CLOSE", v)
                onAction()
            }
        }
    }
}
