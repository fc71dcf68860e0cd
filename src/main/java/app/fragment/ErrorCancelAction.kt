package app.fragment

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/**
 * The negative button of the error popup: labelled [textRes] and closes the popup. An empty label
 * (the server-outage popup's) leaves the button hidden.
 */
internal class ErrorCancelAction(
    private val context: Context,
    private val textRes: Int,
) : (Dialog, TextView) -> Unit {
    override fun invoke(dialog: Dialog, button: TextView) {
        button.text = context.getString(textRes)
        button.setOnClickListener { dialog.dismiss() }
    }
}
