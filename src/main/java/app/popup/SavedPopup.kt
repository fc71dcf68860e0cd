/*
 * Shows a popup whose title text is passed through the fragment's arguments; showPopup builds it,
 * stores the title and shows it under the tag "SavedPopup".
 */
package app.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A small popup saying a result was saved; its title names what (image, video). */
class SavedPopup : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // requireArguments() throws when the popup was made without arguments, so create it
            // through showPopup rather than the bare constructor.
            text = requireArguments().getString("title")
            setPadding(48, 48, 48, 48)
        }

    companion object {
        @JvmStatic
        fun showPopup(fragmentManager: FragmentManager, title: String) {
            SavedPopup().apply { arguments = bundleOf("title" to title) }.show(fragmentManager, "SavedPopup")
        }
    }
}
