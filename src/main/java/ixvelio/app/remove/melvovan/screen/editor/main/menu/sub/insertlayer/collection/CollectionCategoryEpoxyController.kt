/*
 * Builds one selectable row per category in the inherited items list and marks the row whose item
 * equals selectedItem. A click reports the category and its index through callback, then stores it
 * as selectedItem.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection

import app.melvovan.insertlayer.CollectionCategoryItemModel as CollectionCategoryItemModel_
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

class CollectionCategoryEpoxyController() :
    BaseListEpoxyController<ImageGraphicCategory>() {

    override fun buildModels() {
        items.forEachIndexed { index, item ->
            add(
                CollectionCategoryItemModel_().id(item.id).title(item.title.orEmpty())
                    .url(item.thumbnailPath).itemSelected(selectedItem == item)
                    .clickListener { _, _, _, _ ->
                        handleClickListener(item, index)
                    }
            )
        }
    }

    private fun handleClickListener(
        item: ImageGraphicCategory,
        index: Int
    ) {
        // Comparison is by equality, so tapping the already selected category neither calls back
        // nor reassigns the selection.
        if (selectedItem == item)
            return
        callback?.invoke(item, index)
        selectedItem = item
    }

}
