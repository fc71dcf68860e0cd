/*
 * Adapts a NavigationController to a one-argument callback whose expected argument type depends on
 * kind. Kinds 0 and 1 open a deeplink String. Kind 2 takes a Boolean and calls onEnabled only when
 * it is true. Any other kind passes a PlanHeaderModel's id to selectService, and a value of
 * another type fails at the cast.
 */
package app.home

import kotlin.jvm.internal.Lambda
import app.ui.plans.PlanHeaderModel

class DeeplinkHandler(
    private val viewModel: NavigationController,
    private val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1 -> handleDeeplink(p1 as String)
            2 -> if (p1 as Boolean) viewModel.controller.onEnabled()
            else -> handleService(p1 as PlanHeaderModel)
        }
    }

    private fun handleDeeplink(deeplink: String) {
        viewModel.openDeeplink(deeplink)
    }

    private fun handleService(planHeaderModel: PlanHeaderModel) {
        viewModel.selectService(planHeaderModel.id)
    }
}
