/*
 * Turns a one-argument callback and its service into a no-argument function; invoking it passes
 * the stored service to onAction whatever kind holds.
 */
package app.home

import kotlin.jvm.internal.Lambda
import app.model.PlanHeaderModel

class LimitedDealAction(
    private val onAction: (PlanHeaderModel) -> Unit,
    private val service: PlanHeaderModel,
    private val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> onAction(service)
            else -> onAction(service)
        }
    }
}
