/*
 * Routes StockFragment events through a single function type, with the constructor flag choosing
 * both the handler and the argument type it expects. Flag 0 opens a collection, 1 reacts to search
 * text edits, 2 runs a search, 3 and 4 feed result lists to the controllers, 5 returns to
 * collections, and any other flag selects a photo. Arguments are cast without checks, so the wrong
 * type for a flag throws ClassCastException.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.text.Editable
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

// Callbacks of StockFragment; flag selects which one this instance handles
@Suppress("UNCHECKED_CAST")
class FragmentCallback(
    private val fragment: StockFragment, private val flag: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (flag) {

            0 -> {

                val item = value as StockCollectionItem

                fragment.editorViewModel.collectionTitle.value = item.title.orEmpty()

                fragment.updateViewState()

                // searchQuery is compared with the collection id, so clicking the collection
                // already loaded skips the reload, while the title and view state still update.
                if (fragment.viewModel.searchQuery != item.id) {

                    fragment.viewModel.run {

                        loadCollection(item.id)

                    }

                }

            }

            1 -> {

                val editable = value as Editable?

                if (editable == null || editable.isBlank())
                    // A cleared search box, null or whitespace only, switches back to the
                    // collection list.
                    fragment.showCollections()

            }

            2 -> {

                val query = value as String

                // Blank queries are ignored entirely; even the view state is left as it is.
                if (query.isNotBlank()) {

                    fragment.updateViewState()

                    if (query != fragment.viewModel.searchQuery) {

                        fragment.viewModel.run {

                            // searchQuery is assigned just before searchPhotos in the same
                            // coroutine, so later duplicate checks compare against this query.
                            viewModelScope.launch { searchQuery = query; searchPhotos(query) }

                        }

                    }

                }

            }

            3, 4 -> {

                val items = value as List<*>

                // Collections are always replaced, even with an empty list, but photos only when
                // the list is non-empty, so an empty result keeps the previous photos on screen.
                if (flag == 3) {

                    fragment.collectionController.items =
                        items as List<StockCollectionItem>

                } else if (items.isNotEmpty()) {

                    fragment.photoController.items =
                        items as List<StockPhotoItem>

                }

            }

            5 -> {

                // The cast only enforces that callers pass Unit; the value itself is not used.
                value as Unit

                fragment.showCollections()

            }

            else -> {

                val item = value as StockPhotoItem

                fragment.editorViewModel.photoSelection.selectPhoto(item)
                // The bundle is built but not used further
                bundleOf("url" to item.url.orEmpty())

            }

        }

    }
}
