/*
 * Shows stock images inside an editor submenu as a collection list, a photo list and a search bar,
 * with one list visible at a time. observeViewModel feeds StockViewModel's stocks and photos flows
 * into two Epoxy controllers, and each photo emission after the first switches the screen to the
 * photo list through updateViewState. The ColorViewModel's searchVisible flag and blank search
 * text both return to the collection list via showCollections, which also resets the shared
 * searchEmpty and searchQuery values. onCreateView builds the lateinit binding by hand, and it
 * must run before setupViews and the observers, which all read binding.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import base.BaseFragment

import com.airbnb.epoxy.EpoxyRecyclerView

import databinding.EditorSubMenuStockFragmentBinding

import app.color.ColorViewModel

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.SearchView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragmentAccessor

import ui.launchWhenCreated
import kotlinx.coroutines.flow.drop

import views.findChildViewById

class StockFragment : BaseFragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    lateinit var binding: EditorSubMenuStockFragmentBinding

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<StockViewModel>(GalleryFragmentAccessor(5, this))
    }

    val editorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ColorViewModel>(GalleryFragmentAccessor(4, this))
    }

    /**
     * The controllers are created on first use, and each cast throws ClassCastException if
     * ControllerInitializer returns another type.
     */
    val collectionController by lazy { ControllerInitializer(this, 0)() as StockCollectionController }
    val photoController by lazy { ControllerInitializer(this, 1)() as StockPhotoController }

    override fun observeViewModel() {
        super.observeViewModel()
        launchWhenCreated(viewModel.stocks, viewLifecycleOwner) {
            collectionController.setData(it)
        }

        // Any photo emission after the empty start value, whether from a collection or a search
        // (an empty result too), switches the screen to the photo list.
        launchWhenCreated(viewModel.photos.drop(1), viewLifecycleOwner) {
            photoController.setData(it)
            updateViewState(this)
        }

        // showCollections makes the search bar visible, so setVisible has to come after it for a
        // false flag to hide the bar again.
        launchWhenCreated(editorViewModel.searchVisible, viewLifecycleOwner) {
            if (!it) {
                showCollections()
            }
            binding.searchView.setVisible(it)
        }
    }

    override fun setupViews() {
        prepareViews()
        binding.rcvCollection.setItemSpacingDp(8)
        binding.rcvCollection.setController(collectionController)
        binding.rcvPhoto.setController(photoController)
        binding.searchView.apply {
            // Blank text returns to the collections at once, while non-blank text changes nothing
            // until performSearch fires.
            textChangeListener = { if (it.isBlank()) showCollections() }
            performSearch = FragmentCallback(this@StockFragment, 2)
        }

        showCollections()
    }

    fun showCollections() {
        binding.rcvCollection.visibility = View.VISIBLE
        binding.rcvPhoto.visibility = View.GONE
        binding.searchView.visibility = View.VISIBLE
        // Clears the shared search state, so a later updateViewState starts from no query.
        editorViewModel.searchEmpty.value = false
        editorViewModel.searchQuery.value = ""
    }

    // Swaps the collection list for the photo list; the search bar stays only while it holds text
    fun updateViewState(fragment: StockFragment) {
        fragment.binding.rcvCollection.visibility = View.GONE
        fragment.binding.rcvPhoto.visibility = View.VISIBLE
        fragment.binding.searchView.visibility =
                if (fragment.binding.searchView.text.isNotBlank()) View.VISIBLE else View.GONE
        // This is true when photos come from a collection tap with no text, and false after a
        // typed search.
        fragment.editorViewModel.searchEmpty.value = fragment.binding.searchView.text.isBlank()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // The root is inflated with no parent and is not attached, and the method returns it
        // itself.
        val view = inflater.inflate(R.layout.editor_sub_menu_stock_fragment, null, false)
        // id tracks the child being looked up, so the exception names the first missing view; for
        // example, if rcv_photo is absent, id is R.id.rcv_photo when the exception is thrown.
        var id = R.id.rcv_collection
        val rcvCollection = findChildViewById(R.id.rcv_collection, view) as EpoxyRecyclerView?
        if (rcvCollection != null) {
            id = R.id.rcv_photo
            val rcvPhoto = findChildViewById(R.id.rcv_photo, view) as EpoxyRecyclerView?
            if (rcvPhoto != null) {
                id = R.id.search_view
                val searchView = findChildViewById(R.id.search_view, view) as SearchView?
                if (searchView != null) {
                    // The cast requires the layout's root to be a LinearLayout and throws
                    // ClassCastException otherwise.
                    val layout = view as LinearLayout
                    binding = EditorSubMenuStockFragmentBinding(layout, rcvCollection, rcvPhoto, searchView)
                    return layout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
