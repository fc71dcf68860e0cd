/*
 * Shows a graphic-shape picker with a category list and an item list, each driven by an Epoxy
 * controller that is handed to BaseGraphicFragment through the getter overrides. The menu view
 * model is held at activity scope, and its state stream is pushed into the item controller. A
 * chosen shape is forwarded to the activity-scoped ColorViewModel's shape state. binding is
 * assigned in onCreateView, so the recycler getters and anything else that reads binding must run
 * after that.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.color.ColorViewModel
import app.fragment.SubscriptionViewModel
import app.ui.components.launchWhenCreated
import app.viewbinding.GraphicSubMenuBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

class GraphicFragment : BaseGraphicFragment<ImageGraphicCategory, ImageGraphicShape>() {

    /**
     * Activity-scoped, so the loaded graphics outlive this fragment's recreation and are the same
     * instance other fragments of the activity get.
     */
    private val viewModel: GraphicMenuViewModel by activityViewModel()

    private val colorViewModel by activityViewModel<ColorViewModel>()

    /**
     * The factory result is cast, so if it returns another controller type the first lazy access
     * throws ClassCastException.
     */
    private val categoryController by lazy { GraphicControllerFactory.CATEGORY_FACTORY() as GraphicCategoryEpoxyController }

    private val itemController by lazy { GraphicEpoxyController() }

    override fun getViewModel(): SubscriptionViewModel = viewModel

    override fun observeViewModel() {
        // super runs first so the base class's observers stay registered; state is tied to
        // viewLifecycleOwner, the view's lifetime rather than the fragment's.
        super.observeViewModel()
        viewModel.state.launchWhenCreated(viewLifecycleOwner) {
            itemController.setData(it)
        }
    }

    override fun getCategoryController(): BaseListEpoxyController<ImageGraphicCategory> {
        return categoryController
    }

    override fun getItemController(): BaseListEpoxyController<ImageGraphicShape> {
        return itemController
    }

    override fun getCategoryRecycler(): EpoxyRecyclerView {
        return binding.rcvCategory
    }

    override fun getItemRecycler(): EpoxyRecyclerView {
        return binding.rcvList
    }

    override fun onItemSelected(item: ImageGraphicShape) {
        // Selection only updates the shared ColorViewModel; the fragment itself performs no
        // navigation here.
        colorViewModel.shapeState.select(item)
        // The bundle is built but not used further
        bundleOf("url" to item.lastPath)
    }

    /**
     * lateinit: reading it before onCreateView throws UninitializedPropertyAccessException, which
     * also applies to getCategoryRecycler and getItemRecycler.
     */
    lateinit var binding: GraphicSubMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so no parent is used to build the root's layout params.
        binding = GraphicSubMenuBinding.inflate(inflater)

        return binding.root
    }

}
