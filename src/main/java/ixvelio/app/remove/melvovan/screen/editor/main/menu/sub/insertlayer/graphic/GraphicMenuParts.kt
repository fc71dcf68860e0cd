package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import app.fragment.SubscriptionViewModel
import kotlinx.coroutines.CoroutineScope
import model.GraphicCategory
import model.GraphicItem

/** The graphic menus' controllers and recyclers, read as properties. */
val <C : GraphicCategory, I : GraphicItem> BaseGraphicFragment<C, I>.categoryController get() = getCategoryController()
val <C : GraphicCategory, I : GraphicItem> BaseGraphicFragment<C, I>.itemController get() = getItemController()
val BaseGraphicFragment<*, *>.categoryRecycler get() = getCategoryRecycler()
val BaseGraphicFragment<*, *>.itemRecycler get() = getItemRecycler()

/** A list controller's items replaced by what a view model's state holds (a list of its items). */
@Suppress("UNCHECKED_CAST")
fun <T> BaseListEpoxyController<T>.setData(items: Any?) {
    this.items = items as List<T>
}

fun <T> BaseListEpoxyController<T>.setItems(items: List<T>) {
    this.items = items
}

/** The backend a menu's view model calls. */
val SubscriptionViewModel.apiService get() = call

/** The graphics menu's first load: graphics.json from the asset host. */
class InitialLoadCoroutine(private val viewModel: GraphicMenuViewModel, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadGraphics()
}
