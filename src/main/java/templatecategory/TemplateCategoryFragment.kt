/*
 * Shows the templates of one category in a two-column list and hands a grown category back to the
 * calling activity. onCreate first fills the view model's categories with the category passed in,
 * then asks the repository for that category's detail and swaps the list in on success.
 * observeState routes each categories emission through TemplateListLambda to onItemsLoaded, which
 * gives the first category's items to the controller. registerResultLauncher picks the grid style
 * and wires template clicks through TemplateClickLambda. The back button ends in finishWithResult.
 */
package templatecategory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.fragment.SubscriptionViewModel
import app.editor.util.newNamedParam
import app.editor.util.orFalse
import app.events.logScreen
import app.ui.components.launchWhenCreated
import app.ui.components.setDebouncedClickListener
import app.work.isWhiteTemplateCategory as isWhiteSection
import app.melvovan.home.BaseTemplateFragment
import app.melvovan.home.BaseTemplateViewModel
import app.tracking.TemplateAnalytics
import app.util.DimenUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.FragmentTemplateCategoryBinding
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.home.category.TemplateCategoryItemController
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse

class TemplateCategoryFragment : BaseTemplateFragment() {

    /**
     * Reads the lateinit binding, so it must run only after onCreateView has assigned it, or it
     * throws.
     */
    override fun registerResultLauncher() {
        super.registerResultLauncher()
        // White sections get a staggered two-column grid with a 4dp end inset and a 12dp
        // horizontal divider. Every other category gets a plain grid with 16dp on the start, end
        // and bottom sides.
        if (selectedCategory?.isWhiteSection().orFalse()) {
            binding.rcvList.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            binding.rcvList.setItemSpacingDp(12)
            val paddingStart = DimenUtils.dp(16f)
            // The top padding from the layout is kept, and only the other three sides are
            // replaced.
            val paddingTop = binding.rcvList.paddingTop
            val paddingEnd = DimenUtils.dp(4f)
            val paddingBottom = DimenUtils.dp(16f)
            binding.rcvList.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
            val dividerDecoration =
                DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
            dividerDecoration.setDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.divider_horizontal_12dp
                )!!
            )
            binding.rcvList.addItemDecoration(dividerDecoration)
        } else {
            binding.rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
            binding.rcvList.setItemSpacingDp(12)
            val paddingStart = DimenUtils.dp(16f)
            val paddingTop = binding.rcvList.paddingTop
            val paddingEnd = DimenUtils.dp(16f)
            val paddingBottom = DimenUtils.dp(16f)
            binding.rcvList.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        }
        // Kind 0 sends each clicked template to the analytics and onTemplateSelected branch.
        controller.setCallback(TemplateClickLambda(0, this))
        binding.rcvList.setController(controller)
    }

    /**
     * When this is non-null, onItemsLoaded passes the categories through withCutout before showing
     * them.
     */
    private val rmbg: RemovedImageData? by newNamedParam("KEY_IMAGE")
    val analytics = TemplateAnalytics
    private val selectedCategory: MelvoVanHomeTemplateCategory? by newNamedParam("KEY_CATEGORY")

    private val viewModel: TemplateCategoryViewModel by viewModel()

    override fun getState(): SubscriptionViewModel = viewModel

    override fun getTemplateViewModel(): BaseTemplateViewModel = viewModel

    /**
     * Only the first category's items are shown. For example, an emission of [A with 5 items, B
     * with 3 items] shows A's 5 items. An empty list, or a first category with null items, clears
     * the controller.
     */
    override fun onItemsLoaded(categories: List<MelvoVanHomeTemplateCategory>) {
        val image = rmbg
        val subscription =
            if (
                image != null
            ) {
                withCutout(categories, image)
            } else {
                categories
            }
        controller.setItems(subscription.firstOrNull()?.items.orEmpty())
    }

    override fun observeState() {
        super.observeState()
        // Kind 0 hands each emitted list to onItemsLoaded.
        viewModel.categories.launchWhenCreated(viewLifecycleOwner, TemplateListLambda(0, this))
    }

    /**
     * A result is set only when the loaded category has more items than the one passed in, with
     * null items counted as 0. For example, 10 passed and 14 loaded returns RESULT_OK with the new
     * category under "data". 10 and 10, or no passed category, just finishes the activity.
     */
    override fun finishWithResult() {
        val newCategory = viewModel.categories.value.firstOrNull()
        if (newCategory != null) {
            val oldCategory = selectedCategory
            if (oldCategory != null) {
                val newTemplateSize = newCategory.items.orEmpty().size
                val oldTemplateSize = oldCategory.items.orEmpty().size
                if (newTemplateSize > oldTemplateSize) {
                    val resultIntent = Intent().putExtras(
                        bundleOf("data" to newCategory)
                    )
                    requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                }
            }
        }
        requireActivity().finish()
    }

    /**
     * The controller is built lazily, so requireContext is called only on first use, once the
     * fragment is attached.
     */
    private val controller: TemplateCategoryItemController by lazy {
        TemplateCategoryItemController(requireContext())
    }

    private lateinit var binding: FragmentTemplateCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val category = selectedCategory
        if (category != null) {
            // Show the passed category right away, then replace it with the loaded one.
            viewModel.viewModelScope.launch {
                // The passed category is shown before the network call returns. If the call fails,
                // it stays on screen.
                viewModel.mutableCategories.update { listOf(category) }
                viewModel.showLoading(false)
                // Runs in viewModelScope, so the request is tied to the view model, not to the
                // fragment's view.
                val result = viewModel.repository.getCategoryDetail(category.id)
                if (result is CustomResult.Success<*>) {
                    // This assumes a successful result carries a MelvoVanHomeCategoryResponse; any
                    // other type throws ClassCastException. A null data field empties the list.
                    val data = result.data as MelvoVanHomeCategoryResponse
                    viewModel.mutableCategories.update { data.data ?: emptyList() }
                }
                // The loading indicator stays up 200 ms longer, whether the call succeeded or
                // failed.
                delay(200)
                viewModel.hideLoading()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_template_category, container, false)
        binding = FragmentTemplateCategoryBinding.bind(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kind 1 logs the back click, then calls finishWithResult.
        setDebouncedClickListener(binding.ibBack, TemplateListLambda(1, this))
        binding.tvTitle.text = selectedCategory?.titleName.orEmpty()
        analytics.logScreen().send()
    }

    /**
     * The adapter and recycled views are dropped before super, so the list keeps no item views
     * once the view is destroyed.
     */
    override fun onDestroyView() {
        binding.rcvList.adapter = null
        binding.rcvList.recycledViewPool.clear()
        binding.rcvList.setRecycledViewPool(null)
        super.onDestroyView()
    }


    companion object
}
