/*
 * Shows the share dialog once per process for kind 0; other kinds do nothing. The dialog appears
 * only if the submitted_sharing preference, the in-process flag and PrefsHelper.runBlockingTrue()
 * are all false.
 */
package app.fragment

import app.core2.PrefsHelper
import app.popup.ShareDialogFragment
import ixvelio.app.remove.IxveLioApplication

internal class ShareDialogAction(private val activity: app.fragment.BaseToolActivity, private val kind: Int) :
    () -> Unit {
    override operator fun invoke() {
        this.showShareDialog()
    }

    fun showShareDialog() {
        when (this.kind) {
            0 -> {
                var isSubmittedShare = PrefsHelper.getBooleanPref(
                    IxveLioApplication.getContext(),
                    "submitted_sharing",
                    false
                )
                // ShareDialogFragment.shownInProcess marks that the share dialog was already shown in this process.
                isSubmittedShare =
                    isSubmittedShare || ShareDialogFragment.shownInProcess || PrefsHelper.runBlockingTrue()
                if (!isSubmittedShare) {
                    val dialog = ShareDialogFragment()
                    // When the dialog invokes dismissAction, MARK_SHARED stores submitted_sharing
                    // as true, so later checks skip the dialog.
                    dialog.dismissAction = SharingFlagAction.MARK_SHARED
                    dialog.show(activity.supportFragmentManager, "")
                    ShareDialogFragment.shownInProcess = true
                }
            }
        }

    }
}
