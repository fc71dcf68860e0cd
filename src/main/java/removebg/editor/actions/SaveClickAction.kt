/*
 * Button callback whose kind selects the action: kind 0 closes the host activity, and any other
 * kind runs the save flow. Saving first logs an analytics event. It then either requests the
 * result bitmap from the tool panel, opens the tier sheet when the remove_background limit is
 * reached, or shows the daily limit sheet with a LimitSheetCallback.
 */
package removebg.editor.actions

import android.os.Bundle
import app.core.AppContextProvider
import helpers.DailyLimitSheetLauncher
import app.core2.PrefsHelper
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editbackground.LimitSheetCallback
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class SaveClickAction(
    private val fragment: RemoveBackgroundMainEditorFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        perform()
    }

    fun perform() {
        when (kind) {
            0 -> {
                // If the fragment has no activity, the safe call does nothing.
                fragment.activity?.finish()
                return
            }
            else -> {
                val bundle = Bundle()
                analytics.AnalyticsLogger.getInstance().logEvent("REMOVEBG_RESULT_CLICK_SAVE", bundle)
                // This check comes first, so when it passes the bitmap is requested even if the
                // limit has been reached.
                if (PrefsHelper.runBlockingTrue()) {
                    (fragment.binding!!.toolPanel as RemoveBackgroundEditorView).requestResultBitmap(RemoveBackgroundClickHandler(fragment, 4))
                } else if (fragment.editorViewModel.isLimitReached("remove_background")) {
                    val childFragmentManager = fragment.childFragmentManager
                    AppContextProvider.showSelectTierSheet(childFragmentManager, "remove_background")
                } else {
                    val childFragmentManager = fragment.childFragmentManager
                    // This branch runs only when the first check fails and the limit is not yet
                    // reached.
                    DailyLimitSheetLauncher.show(childFragmentManager, "remove_background", LimitSheetCallback(fragment, 1))
                }
                return
            }
        }
    }
}
