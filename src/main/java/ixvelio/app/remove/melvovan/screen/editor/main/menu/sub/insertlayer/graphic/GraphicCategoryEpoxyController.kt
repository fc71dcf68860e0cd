/*
 * Builds one model per category and marks the selected one.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory

class GraphicCategoryEpoxyController : BaseListEpoxyController<ImageGraphicCategory>() {
    override fun buildModels() {
        items.forEachIndexed { itemIndex, item ->
            GraphicCategoryItemModel()
                .id(item.id)
                .title(item.title ?: "")
                .url(item.thumbnailPath)
                .itemSelected(selectedItem == item)
                .clickListener { _, _, _, _ -> handleClickListener(item, itemIndex) }
                .addTo(this)
        }
    }

    private fun handleClickListener(item: ImageGraphicCategory, pos: Int) {
        // Clicking the already selected category is ignored. The callback runs before selectedItem
        // changes, so it still sees the previous selection.
        if (selectedItem != item) {
            callback?.invoke(item, pos)
            selectedItem = item
        }
    }
}
