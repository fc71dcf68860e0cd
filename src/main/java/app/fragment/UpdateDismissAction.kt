package app.fragment

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import ixvelio.app.remove.R

/** The Later button of the optional update popup: closes it. Kind 0 is its only use. */
internal class UpdateDismissAction(
    private val context: Context,
    private val kind: Int,
) : (Dialog, TextView) -> Unit {
    override fun invoke(dialog: Dialog, button: TextView) {
        button.text = context.getString(R.string.common_later)
        button.setOnClickListener { dialog.dismiss() }
    }
}
