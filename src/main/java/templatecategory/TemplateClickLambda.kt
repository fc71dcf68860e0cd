/*
 * Dispatches a two-argument callback on kind. Kind 0 handles a template click in
 * TemplateCategoryFragment: it logs the template id and selects the template. Any other kind
 * treats the arguments as a tab and its position in InsertLayerHostFragment, and moves the pager
 * to that position.
 */
package templatecategory

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.editor.util.logTemplateClick
import app.insertlayer.InsertLayerHostFragment
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

internal class TemplateClickLambda(
    private val kind: Int,
    private val fragment: Fragment
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if kind does not match the fragment's type.
                fragment as TemplateCategoryFragment
                val template = p1 as Template
                fragment.analytics.logTemplateClick(template.id).send()
                fragment.onTemplateSelected(template)
            }
            else -> {
                p1 as InsertLayerTab
                // p2 is the tab position, and the same index drives the pager and the tab lookup.
                val index = (p2 as Number).toInt()
                fragment as InsertLayerHostFragment
                fragment.binding.viewPager.setCurrentItem(index, true)
                val tab = fragment.getTabs()[index] as InsertLayerTab
                val tabName = fragment.getString(tab.titleRes)
                bundleOf("tab" to tabName)
            }
        }
    }
}
