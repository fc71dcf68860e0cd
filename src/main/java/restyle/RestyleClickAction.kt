/*
 * Handles one of two restyle screen clicks, chosen by kind. Kind 0 logs the back confirmation
 * event and closes the activity. Any other kind logs a save click with the current style id, then
 * either saves the image or shows a sheet that must be passed first.
 */
package restyle

import app.util.ErrorReporter
import android.os.Bundle
import app.core.AppContextProvider
import app.popup.SelectTierSheet
import app.core2.PrefsHelper
import ixvelio.app.remove.screen.restyle.RestyleActivity
import analytics.AnalyticsLogger
import androidx.core.os.bundleOf
import app.popup.DailyLimitSheet

class RestyleClickAction(val activity: RestyleActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val params = ErrorReporter.paramsOf("session_id", "")
                AnalyticsLogger.getInstance().logEvent("POPUP_BACK_CLICK_OK", params)
                activity.finish()
            }
            else -> {
                // The cast throws if the current UI state is not a RestyleState.
                val style = (activity.viewModel.uiState.value as RestyleState).styleId
                AnalyticsLogger.getInstance().logEvent(
                    "EDITOR_RESTYLE_CLICK_SAVE",
                    Bundle().apply { putAll(bundleOf(*arrayOf(Pair("style_id", style)))) }
                )
                // The branches are checked in order, so a true PrefsHelper.runBlockingTrue saves
                // at once. A reached "restyle" limit shows DailyLimitSheet even when isUnlocked is
                // already set.
                when {
                    PrefsHelper.runBlockingTrue() -> activity.viewModel.saveImage()
                    activity.viewModel.isLimitReached("restyle") -> {
                        DailyLimitSheet.show(activity.supportFragmentManager, "restyle")
                    }
                    activity.viewModel.isUnlocked -> activity.viewModel.saveImage()
                    else -> SelectTierSheet.show(activity.supportFragmentManager, "restyle") {
                        activity.viewModel.isUnlocked = true; activity.viewModel.saveImage() }
                }
            }
        }
    }
}
