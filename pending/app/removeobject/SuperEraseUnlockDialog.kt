/*
 * Shows a titleless dialog built from dialog_super_erase_unlock_success, whose OK button gets a
 * CloseClickListener. It also starts UnlockDialogJob in the fragment's lifecycleScope when
 * created.
 */
package app.removeobject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import i6.CloseClickListener
import la.ActionRowView
import ixvelio.app.remove.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SuperEraseUnlockDialog : DialogFragment() {

    var binding: ActionRowView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
        // lifecycleScope cancels this job when the fragment is destroyed.
        lifecycleScope.launch(block = UnlockDialogJob(2, null))
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        getDialog()?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        val view = inflater.inflate(R.layout.dialog_super_erase_unlock_success, viewGroup, false)
        // A missing button_ok throws NullPointerException naming the resource, instead of failing
        // later at the click setup.
        val button = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.button_ok) as MaterialButton?
            ?: throw java.lang.NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.button_ok)}")
        // The inflated root must be a LinearLayout, or this cast throws.
        val linearLayout = view as LinearLayout
        binding = ActionRowView(linearLayout, button, 3)
        return linearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is set in onCreateView, which runs before this, so the safe call finds the
        // button.
        binding?.actionButton?.setOnClickListener(CloseClickListener(this, 19))
    }

    companion object
}
