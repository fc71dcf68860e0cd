/*
 * Builds a row of tab labels above a fixed-height container and shows one menu fragment at a time
 * in that container. Picks arrive through three flows of the activity-scoped [ColorViewModel],
 * which outlive the sheet. Once the view exists, the flows are cleared, then each is collected for
 * the life of the view. Any non-null pick becomes the fragment result and closes the sheet.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.color.ColorViewModel
import app.melvovan.insertlayer.ImageGraphicFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sheets.InsertNewLayerBottomSheetFragment

/**
 * The layer editor's insert-layer sheet with its tabs: the phone's gallery ([GalleryFragment]),
 * stock photos ([StockFragment]), graphics ([GraphicFragment]) and the
 * backgrounds' collection ([ImageGraphicFragment]). What a tab's menu picks (kept in
 * the activity's [ColorViewModel]) goes back as the sheet's result ("uri"), which the editor adds as
 * a new image layer, and the sheet closes.
 */
class InsertLayerSheet : InsertNewLayerBottomSheetFragment() {
    /**
     * Shared with the tab menus through the activity, so a pick made inside a child fragment
     * reaches this sheet.
     */
    private val picks: ColorViewModel by activityViewModel()
    private lateinit var menuContainer: FrameLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val tabs = LinearLayout(context)
        listOf(
            InsertLayerSource.GALLERY to R.string.insert_tab_gallery,
            InsertLayerSource.STOCK to R.string.insert_tab_stock,
            InsertLayerSource.GRAPHIC to R.string.insert_tab_graphics,
            InsertLayerSource.COLLECTION to R.string.insert_tab_collections,
        ).forEach { (source, label) ->
            tabs.addView(TextView(context).apply {
                setText(label)
                textSize = 16f
                setPadding(32, 24, 32, 8)
                setOnClickListener { show(source) }
            })
        }
        root.addView(tabs)
        menuContainer = FrameLayout(context).apply { id = R.id.insert_layer_container }
        // 360 dp in pixels, e.g. 990 px at a density of 2.75. The container keeps this height
        // whichever tab is shown.
        val height = (360 * resources.displayMetrics.density).toInt()
        root.addView(menuContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pick of an earlier sheet is not this one's.
        picks.shapeState.value.value = null
        picks.photoSelection.value.value = null
        picks.pickResult.value.value = null
        // The clears above must run before these collectors start, or an old value would be
        // collected and inserted at once. filterNotNull drops the nulls they write, and each
        // collector stops with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            picks.shapeState.value.filterNotNull().collect { insert(it.url) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A selected photo without a url inserts nothing and leaves the sheet open.
            picks.photoSelection.value.filterNotNull().collect { photo -> photo.url?.let { insert(it) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            picks.pickResult.value.filterNotNull().collect { insert(it.toString()) }
        }
        // Runs after onCreateView, so the container that show replaces into is already in place.
        show(defaultTab)
    }

    /** Shows the tab of [source]: its menu fragment. */
    fun show(source: InsertLayerSource) {
        val menu = when (source) {
            InsertLayerSource.STOCK -> StockFragment()
            InsertLayerSource.GRAPHIC -> GraphicFragment()
            InsertLayerSource.COLLECTION -> ImageGraphicFragment()
            InsertLayerSource.GALLERY -> GalleryFragment()
        }
        // Every call builds a new fragment, so coming back to a tab starts its menu afresh.
        // commitNow applies the swap before show returns.
        childFragmentManager.beginTransaction().replace(R.id.insert_layer_container, menu).commitNow()
    }

    private fun insert(url: String) {
        // The result goes to the parent fragment manager under this key, so the editor has to
        // listen there with the same key to get the uri.
        parentFragmentManager.setFragmentResult("InsertNewLayerBottomSheetFragment", bundleOf("uri" to Uri.parse(url)))
        dismiss()
    }
}
