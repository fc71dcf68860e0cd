/*
 * Click handler that launches a coroutine in the given scope. It animates the panel to state 0
 * when collapsed is true and to state 1 otherwise, then logs a collapse click event.
 */
package app.home

import android.os.Bundle
import app.panel.CollapsiblePanel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchCollapseAction(
    private val scope: CoroutineScope,
    private val collapsed: Boolean,
    private val panel: CollapsiblePanel,
    private val analytics: HomeAnalytics
) : () -> Unit{
    override fun invoke() {
        scope.launch {
            // collapsed is fixed at construction, so each instance always animates in one
            // direction.
            if (collapsed) {
                panel.animateTo(0)
            } else {
                panel.animateTo(1)
            }
            // The event is logged only after animateTo returns, so cancellation or an exception
            // during the animation skips it.
            Firebase.analytics.logEvent("HOMEPAGE_CLICK_COLLAPSE", Bundle())
        }
    }
}
