package app.fragment

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import errors.ErrorReason

/**
 * The positive button of the error popup (BaseToolActivity.showErrorDialog): labelled [textRes].
 * NETWORK and API errors offer Retry, which hands the popup to [onRetry]; the server-outage popup's
 * button is a plain OK that only closes it.
 */
internal class ErrorRetryAction(
    private val context: Context,
    private val textRes: Int,
    private val errorType: ErrorReason,
    private val onRetry: (Dialog) -> Unit,
) : (Dialog, TextView) -> Unit {
    override fun invoke(dialog: Dialog, button: TextView) {
        button.text = context.getString(textRes)
        button.setOnClickListener {
            when (errorType) {
                ErrorReason.NETWORK, ErrorReason.API -> onRetry(dialog)
                else -> dialog.dismiss()
            }
        }
    }
}
