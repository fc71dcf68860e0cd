package app.fragment

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import errors.ErrorState
import errors.ErrorStateResource
import ixvelio.app.remove.R

/**
 * The buttons of the resource error popup (BaseToolActivity.handleErrorState): kind 0 is Retry,
 * any other kind Cancel. Either closes the popup, then hands [state] to [handler].
 */
internal class ErrorAction(
    private val state: ErrorStateResource,
    private val context: Context,
    private val handler: (ErrorState) -> Unit,
    private val kind: Int,
) : (Dialog, TextView) -> Unit {
    override fun invoke(dialog: Dialog, button: TextView) {
        button.text = context.getString(if (kind == 0) R.string.common_retry else R.string.common_cancel)
        button.setOnClickListener {
            dialog.dismiss()
            handler(state)
        }
    }
}
