package app.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import ixvelio.app.remove.R

/**
 * The Update button of the update popups: kind 0 the forced one, 1 the optional one, which act
 * alike. A click opens [url], or the app's store page when the remote config gives none, and
 * closes the popup.
 */
internal class UpdateUrlAction(
    private val context: Context,
    private val url: String?,
    private val kind: Int,
) : (Dialog, TextView) -> Unit {
    override fun invoke(dialog: Dialog, button: TextView) {
        button.setText(R.string.common_update)
        button.setOnClickListener {
            val target = url ?: "https://play.google.com/store/apps/details?id=${context.packageName}"
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
            } catch (e: ActivityNotFoundException) {
                // Nothing on the device opens the link; the popup still closes.
            }
            dialog.dismiss()
        }
    }
}
