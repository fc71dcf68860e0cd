/*
 * A Kotlin binding built straight from views the caller already holds; nothing is looked up or
 * checked.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.melvovan.customview.SearchView

/** Binds editor_sub_menu_stock_fragment: the collections, the photos and the search bar. */
class EditorSubMenuStockFragmentBinding(
    val rootLayout: LinearLayout,
    val rcvCollection: EpoxyRecyclerView,
    val rcvPhoto: EpoxyRecyclerView,
    val searchView: SearchView,
) : ViewBinding {
    /**
     * The root is the LinearLayout passed in.
     */
    override fun getRoot(): View = rootLayout
}
