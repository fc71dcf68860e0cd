/*
 * Asks the user to confirm in a centred dialog that cannot be cancelled. Confirming runs the
 * caller's listener, removes task fragments from the parent fragment manager and closes the
 * dialog, while cancelling only closes it. Back presses and outside taps are disabled, so the two
 * buttons are the only way out.
 */
package app.popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.viewbinding.PopupChooseBinding
import ixvelio.app.remove.R

class ChoiceDialog : DialogFragment() {
    companion object

    var listener : (() -> Unit)? = null

    private val binding by lazy { PopupChooseBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style has to be in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog already exists when onCreateView runs, so its window can be styled here.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet)
        setCancelable(false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnConfirm.setOnClickListener {
            listener?.invoke()
            // return@forEach only ends the current iteration, so every TaskFragment in the list is
            // removed, each in its own transaction.
            parentFragmentManager.fragments.forEach {
                if (it is TaskFragment) {
                    // commitAllowingStateLoss lets the removal run even after the parent manager
                    // has saved its state.
                    parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                    return@forEach
                }
            }
            dismissAllowingStateLoss()
        }
        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
    }
}
