package bindings

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

/** The bindings' view lookups (view id first) and the scope of a fragment's view. */
object ViewBindings {
    fun findChildViewById(id: Int, root: View): View? = androidx.viewbinding.ViewBindings.findChildViewById(root, id)

    fun lifecycleScope(fragment: Fragment): LifecycleCoroutineScope = fragment.viewLifecycleOwner.lifecycleScope
}
