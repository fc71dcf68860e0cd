/*
 * Dispatches a one-argument callback on kind. Kind 0 takes a category list emission, and any other
 * kind takes a back-button click.
 */
package templatecategory

import android.os.Bundle
import android.view.View
import analytics.AnalyticsLogger
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

internal class TemplateListLambda(
    private val kind: Int,
    private val fragment: TemplateCategoryFragment
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.onItemsLoaded(p1 as List<MelvoVanHomeTemplateCategory>)
            }
            else -> {
                // The clicked view is only cast and not used further. The event is logged with an
                // empty bundle before the screen closes.
                p1 as View
                Bundle().also { bundle ->
                    AnalyticsLogger.getInstance()
                        .logEvent("SNAP_BG_TEMPLATE_LIST_CLICK_BACK", bundle)
                }
                fragment.finishWithResult()
            }
        }
    }
}
