/*
 * Adapts an id callback to one taking a ServiceItem: it passes the item's id to onSelect, then
 * calls onDone, whatever kind holds.
 */
package app.home

import kotlin.jvm.internal.Lambda
import app.services.ServiceItem as PlanHeaderModel

class ServiceSelectedHandler(
    private val onSelect: (String) -> Unit,
    private val onDone: () -> Unit,
    private val kind: Int
) : Lambda<Unit>(1), Function1<PlanHeaderModel, Unit> {
    override fun invoke(p1: PlanHeaderModel) {
        handleService(p1)
    }

    private fun handleService(planHeaderModel: PlanHeaderModel) {
        onSelect(planHeaderModel.id)
        onDone()
    }
}
