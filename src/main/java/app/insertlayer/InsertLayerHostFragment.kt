package app.insertlayer

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

/**
 * A fragment that shows insert-layer tabs over a pager: its [binding]'s pager and the tabs it
 * shows ([getTabs]); a tab click turns the pager to that tab (templatecategory.TemplateClickLambda).
 */
abstract class InsertLayerHostFragment : Fragment() {
    lateinit var binding: InsertLayerHostBinding

    abstract fun getTabs(): List<Any>
}

/** The pager of an [InsertLayerHostFragment]. */
class InsertLayerHostBinding(val root: View, val viewPager: ViewPager2)
