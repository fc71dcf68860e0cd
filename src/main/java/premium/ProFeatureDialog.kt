package premium

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ixvelio.app.remove.R

/**
 * Tells the user that the item they chose is a Pro feature. The answer goes to [callback]: true
 * when they ask to upgrade, false when they close it. Nothing here unlocks the item: the caller's
 * callback checks premium again and opens the plan screen.
 */
class ProFeatureDialog : DialogFragment() {
    var callback: ((Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.layereditor_pro_title)
            .setMessage(R.string.layereditor_pro_body)
            .setPositiveButton(R.string.layereditor_pro_upgrade) { _, _ -> callback?.invoke(true) }
            .setNegativeButton(R.string.common_cancel) { _, _ -> callback?.invoke(false) }
            .create()

    companion object {
        fun show(fragmentManager: FragmentManager, activity: FragmentActivity, callback: (Boolean) -> Unit) {
            if (activity.isFinishing) return
            val dialog = ProFeatureDialog()
            dialog.callback = callback
            dialog.show(fragmentManager, "ProFeatureDialog")
        }
    }
}
