/*
 * Lets a fragment pair a category list with an item list. Subclasses supply both controllers and
 * recyclers and handle a chosen item, while the final setupViews wires them in a fixed order.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import com.airbnb.epoxy.EpoxyRecyclerView
import coroutine.CoroutineFragment
import kotlinx.coroutines.Job
import model.GraphicCategory
import model.GraphicItem

abstract class BaseGraphicFragment<Category : GraphicCategory, Item : GraphicItem> : CoroutineFragment() {
    @JvmField var job: Job? = null
    /**
     * Set to false by a category click in GraphicSelectionCallback.
     */
    @JvmField var autoScrollEnabled = true

    final override fun setupViews() {
        initViews()
        // Type 0 routes clicks to category scrolling; type 1 routes them to onItemSelected.
        categoryController.callback = GraphicSelectionCallback(
            0,
            this
        )
        categoryRecycler.apply {
            setItemSpacingDp(8)
            setController(categoryController)
        }
        itemController.callback = GraphicSelectionCallback(
            1,
            this
        )
        itemRecycler.setController(itemController)
        // Items scrolling into view are reported to the listener, which is given this fragment.
        itemRecycler.addOnScrollListener(VisibleItemScrollListener(this))
    }

    abstract fun getCategoryController(): BaseListEpoxyController<Category>
    abstract fun getItemController(): BaseListEpoxyController<Item>
    abstract fun getCategoryRecycler(): EpoxyRecyclerView
    abstract fun getItemRecycler(): EpoxyRecyclerView
    abstract fun onItemSelected(graphicItem: Item)
}
