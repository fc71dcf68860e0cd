/*
 * Runs the sky editor's revert or save action as a no-argument function, chosen by an integer
 * type. Revert empties both history stacks and resets the sky, its opacity and the overlay colour.
 * Save logs an event and then either saves at once, shows a daily-limit sheet, or shows a tier
 * sheet whose callback saves.
 */
package ixvelio.app.remove.screen.skywizard

import android.os.Bundle
import analytics.AnalyticsLogger
import kotlinx.coroutines.flow.update
import app.popup.DailyLimitSheet
import app.popup.SelectTierSheet
import app.core2.PrefsHelper

internal class SkyWizardClickAction(
    private val activity: SkyWizardActivity,
    private val type: Int,
) : () -> Unit {

    override operator fun invoke() {
        // Type 0 reverts, and every other value takes the save path.
        when (type) {
            0 -> {
                val viewModel = activity.viewModel
                // Both stacks are cleared so undo and redo cannot bring back edits made before the
                // revert.
                viewModel.undoStack.clear()
                viewModel.redoStack.clear()
                viewModel.uiState.update {
                    it.copy(
                        selectedSky = null,
                        skyOpacity = 100.0f,
                        overlayColor = null
                    )
                }
                val bundle = Bundle()
                AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_REVERT_CLICK_REVERT", bundle)
            }
            else -> {
                val bundle = Bundle()
                AnalyticsLogger.getInstance().logEvent("SKY_EDITOR_CLICK_SAVE", bundle)
                // When runBlockingTrue is false, isFeatureUnlocked decides between the limit sheet
                // and the tier sheet.
                if (PrefsHelper.runBlockingTrue()) {
                    activity.viewModel.saveImage()
                } else if (activity.viewModel.isFeatureUnlocked("sky_wizard")) {
                    DailyLimitSheet.show(activity.supportFragmentManager, "sky_wizard")
                } else {
                    SelectTierSheet.show(
                        activity.supportFragmentManager,
                        "sky_wizard",
                        { activity.viewModel.saveImage() }
                    )
                }
            }
        }
    }
}
