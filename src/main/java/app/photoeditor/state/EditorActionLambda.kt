/*
 * Runs one editor confirm action, chosen by an integer id, when it is invoked. Id 0 closes the
 * editor and 1 starts saving. Id 2 resets the edit to the original image, and any other id logs a
 * save click, then either saves or shows a sheet.
 */
package app.photoeditor.state

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.core2.PrefsHelper
import app.popup.DailyLimitSheet
import app.popup.SelectTierSheet
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.photoeditor.EditorState
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool

class EditorActionLambda(private val actionId: Int, private val activity: EditorActivity) : () -> Unit {
    override fun invoke() = perform()

    private fun perform() {
        when (actionId) {
            0 -> {
                activity.finish()
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_CONFIRM_BACK_WITH_LOST", Bundle())
            }

            1 -> activity.startSaveFlow()
            2 -> {
                activity.clearEditor()
                activity.snapPhotoEditorView.reset()
                activity.toolViewModel.run {
                    // With history emptied, a non-crop state pushed below becomes the only undo
                    // step; a crop state is applied without entering history.
                    history.undoStack.clear()
                    history.redoStack.clear()
                    recentStates.clear()
                    val state = EditorState(currentTool, originUri)
                    if (state.tool == EditorTool.CROP)
                        viewModelScope.launch { updateEditorState(state, this@run, true) }
                    else pushState(state, true)

                    // Seeds recentStates with the new top undo state; after a crop reset the stack
                    // is empty, so nothing is added.
                    history.peekUndo()?.let { recentStates.add(it) }
                }
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_CONFIRM_RESET_WITH_LOST", Bundle())
            }

            else -> {
                AnalyticsLogger.getInstance().logEvent("LOCAL_EDITOR_CLICK_SAVE", Bundle())
                // If runBlockingTrue is false, the editor limit decides the sheet: the limit
                // sheet, or the tier sheet whose callback saves.
                if (PrefsHelper.runBlockingTrue()) activity.startSaveFlow()
                else {
                    if (activity.toolViewModel.isLimitReached("editor"))
                        DailyLimitSheet.show(activity.getSupportFragmentManager(), "editor")
                    else SelectTierSheet.show(activity.supportFragmentManager, "editor") { activity.startSaveFlow() }
                }
            }
        }
    }
}
