package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import androidx.lifecycle.viewModelScope
import app.melvovan.data.StockSource
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Where the stock menu's photos come from (the Unsplash calls and the client id's context). */
val StockViewModel.repository: StockSource get() = stateHandle

/** A failed call: the menu's error event. */
suspend fun StockViewModel.handleError(error: CustomResult.Error) = handleResultError(error)

/** The photos of collection [id]; [StockViewModel.searchQuery] remembers it. */
fun StockViewModel.loadCollection(id: String) {
    searchQuery = id
    viewModelScope.launch { loadPhotos(id) }
}

/** The stock menu's first load: the collections. */
class LoadCollectionsContinuation(private val viewModel: StockViewModel, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadCollections()
}

/** The lists a stock controller shows, replaced by what the view model's flow holds. */
@Suppress("UNCHECKED_CAST")
fun StockCollectionController.setData(items: Any?) { this.items = items as List<StockCollectionItem> }

@Suppress("UNCHECKED_CAST")
fun StockPhotoController.setData(items: Any?) { this.items = items as List<StockPhotoItem> }

/** The fragment's search bar shown or hidden. */
fun android.view.View.setVisible(visible: Boolean) {
    visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
}

/** [StockFragment.updateViewState] for the fragment itself. */
fun StockFragment.updateViewState() = updateViewState(this)
