package plan

import android.content.Intent
import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Acts on the paywall's events: closing it, or a purchase that went through, ends the screen. A
 * screen opened with `should_open_home_screen_after_close` (the splash's forced paywall) goes on
 * to the home screen; any other returns to where it was opened from.
 */
class PlanEventsCollector(private val activity: PremiumPlanActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getToolViewModel().events.collect { event ->
            when (event) {
                PlanEvent.Close, PlanEvent.Purchased -> {
                    if (activity.intent.getBooleanExtra("should_open_home_screen_after_close", false)) {
                        // The onboarding's chosen service, if the paywall was opened with one, goes on to home.
                        activity.startActivity(Intent(activity, HomeComposeActivity::class.java)
                            .putExtra("open_service", activity.intent.getStringExtra("open_service")))
                    }
                    activity.finish()
                }
            }
        }
    }
}
