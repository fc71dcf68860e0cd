/*
 * Shows the background picker: a category strip from the factory-built category controller and an
 * image grid refilled on each emission of the collection view model's state. A picked image is
 * posted to the colour view model's `selectedShape`. Both view models come from the activity
 * scope, so other fragments of the same activity share them. The binding is created in
 * `onCreateView`, and the recycler getters rely on it.
 */
package app.melvovan.insertlayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.activityViewModel as activityViewModels
import androidx.core.os.bundleOf
import ixvelio.app.remove.network.model.MagicCutBackground
import com.airbnb.epoxy.EpoxyRecyclerView
import app.fragment.SubscriptionViewModel
import app.color.ColorViewModel
import app.viewbinding.GraphicSubMenuBinding
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseGraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController
import app.ui.components.launchWhenCreated

class ImageGraphicFragment : BaseGraphicFragment<ImageGraphicCategory, ImageGraphicShape>() {
    
    /**
     * This is set only in `onCreateView`, so `getCategoryRecycler` and `getItemRecycler` throw if
     * called earlier.
     */
    lateinit var binding: GraphicSubMenuBinding
    /**
     * `.value` resolves the activity-scoped view model on first access; no thread locking is used.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        activityViewModels<CollectionViewModel>().value
    }

    private val item by lazy(LazyThreadSafetyMode.NONE) {
        activityViewModels<ColorViewModel>().value
    }

    /**
     * The factory is a `() -> Any` and serves as the lazy initializer, so each fragment instance
     * builds its own controller on first use. The getters below cast it back.
     */
    private val cat by lazy(ControllerFactory.CATEGORY_FACTORY)

    private val row by lazy(ControllerFactory.COLLECTION_FACTORY)

    override fun provideViewModel(): SubscriptionViewModel = viewModel

    override fun observeData() {
        super.observeData()
        // Each emission refreshes the pro UI and replaces the whole grid. Entries that are not
        // `MagicCutBackground`, or that have a null `url`, are left out.
        viewModel.state.launchWhenCreated(viewLifecycleOwner) {
            initProUI(it)
            // The backgrounds the collection offers become its grid's pictures.
            getItemController().items = (it as List<*>).filterIsInstance<MagicCutBackground>().mapNotNull { b -> b.url?.let { url -> ImageGraphicShape(url, thumbnail = b.thumbnailUrl) } }
        }
    }

    override fun getCategoryController(): BaseListEpoxyController<ImageGraphicCategory> {
        return cat as CollectionCategoryEpoxyController
    }

    override fun getCategoryRecycler(): EpoxyRecyclerView {
        return binding.rcvCategory
    }

    override fun getItemController(): BaseListEpoxyController<ImageGraphicShape> {
        return row as CollectionEpoxyController
    }

    override fun getItemRecycler(): EpoxyRecyclerView {
        return binding.rcvList
    }

    /**
     * The selection reaches other screens only through the shared colour view model.
     */
    override fun onItemSelected(item: ImageGraphicShape) {
        this.item.selectedShape.post(item)
        bundleOf(
            "url" to item.lastPath
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without the container, so it gets no parent layout parameters at
        // inflation.
        binding = GraphicSubMenuBinding.inflate(inflater)
        return binding.root
    }
}
