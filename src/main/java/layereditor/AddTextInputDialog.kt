package layereditor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * The layer editor's text input, standing where AddTextDialogFragment (still in pending/: its
 * style pickers are missing) goes: a field holding the text ([textItem]'s, or a sample for a new
 * text) and Done, which hands the text back as the fragment result "AddTextDialogFragment"
 * ("data") in the layer's style.
 */
class AddTextInputDialog : DialogFragment() {
    var isNewText: Boolean = false
    var textItem: TextItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        val field = EditText(context).apply {
            id = R.id.edt_layer_text
            setText(textItem?.text ?: getString(R.string.layereditor7h_sample_text))
        }
        root.addView(field)
        root.addView(TextView(context).apply {
            setText(R.string.layereditor_done)
            setPadding(24, 24, 24, 24)
            setOnClickListener {
                val text = field.text.toString().ifBlank { getString(R.string.layereditor7h_sample_text) }
                val item = textItem?.copy(text = text) ?: TextItem(text, textSize = 96f)
                parentFragmentManager.setFragmentResult("AddTextDialogFragment", bundleOf("data" to item))
                dismiss()
            }
        })
        return root
    }
}
