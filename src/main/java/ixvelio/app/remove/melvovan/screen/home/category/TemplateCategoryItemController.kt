/*
 * Keeps a list of templates and rebuilds the Epoxy models whenever the list is replaced. Each
 * model builds its [TemplateItemView] in code, using the attributes of the item layout's root tag.
 * On bind, it hands the view its template and a click that reports the template with the position
 * it had at build time; unbind drops that click so a recycled view cannot report an old template.
 */
package ixvelio.app.remove.melvovan.screen.home.category

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.TemplateItemView
import org.xmlpull.v1.XmlPullParser

/**
 * The template category screen's grid: one [TemplateItemView] per template, in order; a tap hands
 * the template and its position to the callback.
 */
class TemplateCategoryItemController(private val context: Context) : EpoxyController() {
    private var items: List<Template> = emptyList()
    private var callback: ((Any?, Any?) -> Unit)? = null

    fun setItems(items: List<Template>) {
        this.items = items
        // requestModelBuild schedules buildModels, which reads this list.
        requestModelBuild()
    }

    fun setCallback(callback: (Any?, Any?) -> Unit) {
        this.callback = callback
    }

    override fun buildModels() {
        // A template without an id gets a position-based id, e.g. the third one gets template_2.
        items.forEachIndexed { index, template ->
            add(TemplateItemModel(template) { callback?.invoke(template, index) }.apply { this.index = index }.id(template.id ?: "template_$index"))
        }
    }

    /** An attribute set with no view attributes: TemplateItemView is built from code. */
    private fun noAttributes(): AttributeSet {
        // The parser is opened here and closed by buildView once the view has read its attributes.
        val parser = context.resources.getLayout(R.layout.home_template_item_view)
        // Skips past the document start so the attribute set points at the layout's root element.
        while (parser.next() != XmlPullParser.START_TAG) Unit
        return Xml.asAttributeSet(parser)
    }

    private inner class TemplateItemModel(val template: Template, val onClick: () -> Unit) : EpoxyModel<TemplateItemView>() {
        var index: Int = 0

        override fun getDefaultLayout(): Int = R.layout.home_template_item_view

        override fun buildView(parent: ViewGroup): View = noAttributes().let { attrs ->
            try {
                TemplateItemView(parent.context, attrs).apply {
                    // Set here because the view is not inflated into the parent and has no layout
                    // params of its own: full width, height of its content.
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } finally {
                (attrs as? XmlResourceParser)?.close()
            }
        }

        override fun bind(view: TemplateItemView) {
            view.item = template
            view.clickListener = View.OnClickListener { onClick() }
            view.bindTemplate()
        }

        override fun unbind(view: TemplateItemView) {
            view.clickListener = null
        }

        /**
         * The index is part of equality, so a template that moves is rebound with a click carrying
         * its new index. hashCode uses only the template, which equal models share.
         */
        override fun equals(other: Any?): Boolean = other is TemplateItemModel && other.template == template && other.index == index

        override fun hashCode(): Int = template.hashCode()
    }
}
