package app

import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.flow.update
import plan.SubscriptionInfo

/**
 * One-argument callback of a screen, by [kind] (24: the premium plan screen's observer of its
 * SubscriptionInfo, which puts the new value into the screen's UI state).
 */
class DispatchLambda(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            else -> {
                val activity = target as PremiumPlanActivity
                val info = value as SubscriptionInfo?
                activity.getToolViewModel().uiState.update { it.copy(subscriptionInfo = info) }
            }
        }
    }
}
