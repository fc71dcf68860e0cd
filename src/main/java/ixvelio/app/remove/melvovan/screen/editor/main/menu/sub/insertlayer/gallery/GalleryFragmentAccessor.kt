package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.fragment.app.Fragment

class GalleryFragmentAccessor(
    private val type: Int,
    private val fragment: Fragment
) : Function0<Any> {
    // Odd types up to 7 supply the fragment itself, all others its host activity
    override fun invoke(): Any {
        return when (type) {
            // requireActivity throws if the fragment is not attached.
            0,2,4,6,8 -> fragment.requireActivity()
            1,3,5,7 -> fragment
            else -> fragment.requireActivity()
        }
    }
}
