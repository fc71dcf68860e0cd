/*
 * Builds one clickable grid cell per text style in items, and rebuilds whenever items or callbacks
 * is replaced. A click passes that cell's style to callbacks.
 */
package ixvelio.app.remove.screen.photoeditor.text.pager

import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder

class TextItemEpoxyController : EpoxyController() {

    var callbacks: ((TextStyleBuilder) -> Unit)? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    var items: List<TextStyleBuilder> = listOf()
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        // Each cell spans totalSpanCount / 5 columns, so in the five-column grid each cell takes
        // one column and a row holds five cells.
        items.forEach { item ->
            TextItemViewModel()
                .id(item.id)
                .item(item)
                .onClick { _, _, _, _ -> callbacks?.invoke(item) }
                .spanSizeOverride { totalSpanCount, position, itemCount ->
                    totalSpanCount / 5
                }
                .also { add(it) }
        }
    }
}
