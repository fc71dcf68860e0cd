package grid

import app.popup.SaveFinishDialogFragment
import app.ui.epoxy.ServiceViewStyle
import app.ui.plans.PlanHeaderModel
import com.airbnb.epoxy.EpoxyController

/**
 * Builds the saved-image popup's tool grid on a [columnCount]-column layout: one or two tools
 * share the row as wide MEDIUM tiles, more tools go four to a row as SMALL tiles.
 */
class ServiceGridDecoration(
    private val services: List<PlanHeaderModel>,
    private val columnCount: Int,
    private val fragment: SaveFinishDialogFragment,
    private val kind: Int,
) : (EpoxyController) -> Unit {
    override fun invoke(controller: EpoxyController) {
        val perRow = services.size.coerceIn(1, 4)
        val spanSize = columnCount / perRow
        val style = if (services.size <= 2) ServiceViewStyle.MEDIUM else ServiceViewStyle.SMALL
        with(fragment) {
            this@ServiceGridDecoration.services.forEach { controller.addServiceModel(it, spanSize, style) }
        }
    }
}
