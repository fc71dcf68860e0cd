/*
 * Handles clicks for the graphic picker. Category clicks scroll the item grid to that category's
 * items, and item clicks are passed to the fragment.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.abs
import model.GraphicCategory
import model.GraphicItem

// callbackType 0 handles category clicks, any other value handles item clicks
class GraphicSelectionCallback(
    private val callbackType: Int,
    private val base: BaseGraphicFragment<*, *>
) : (Any, Int) -> Unit {
    override fun invoke(item: Any, pos: Int) {
        when (callbackType) {
            0 -> {
                item as GraphicCategory
                // This disables auto-scroll for the fragment.
                base.autoScrollEnabled = false
                // This still holds the previous category, because GraphicCategoryEpoxyController
                // calls back before updating selectedItem.
                val selected = base.categoryController.selectedItem
                // Falls back to 0 when nothing is selected or the selection is no longer in the
                // list.
                val selectedIndex = if (selected != null) {
                    val index =
                        base.categoryController.items.indexOf(selected)
                    if (index >= 0) {
                        index
                    } else {
                        0
                    }
                } else {
                    0
                }
                val layoutManager = base.itemRecycler.layoutManager as GridLayoutManager
                val spanC = layoutManager.spanCount
                // Items belong to a category when their category equals its id; if none match,
                // nothing scrolls.
                val lastPos =
                    base.itemController.items.indexOfLast { shape ->
                        shape.category == item.id
                    }
                if (lastPos >= 0) {
                    val firstPos =
                        base.itemController.items.indexOfFirst { shape ->
                            shape.category == item.id
                        }
                    if (firstPos >= 0) {
                        // scroll to the middle of the category's items, one row above
                        val desPos = ((firstPos + lastPos) / 2 - spanC).coerceAtLeast(0)
                        // A click on the same or a neighbouring category scrolls smoothly; a
                        // farther jump moves straight there.
                        if (abs(pos - selectedIndex) <= 1) {
                            base.itemRecycler.smoothScrollToPosition(desPos)
                        } else {
                            base.itemRecycler.scrollToPosition(desPos)
                        }
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST") (base as BaseGraphicFragment<*, GraphicItem>).onItemSelected(item as GraphicItem)
            }
        }
    }
}
