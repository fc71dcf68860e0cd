package app.photoeditor.state

import androidx.lifecycle.viewModelScope
import app.work.isStickainsOrTextTool
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.photoeditor.EditorState
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool

/**
 * forceReload only decides to keep the current uri; the new state is always applied with reload
 * set to true.
 */
suspend fun loadEditorState(activity: EditorActivity, forceReload: Boolean, oldTool: EditorTool, newTool: EditorTool) {
    val uri = when {
        // Force reload state
        forceReload -> activity.toolViewModel.currentUri

        // Change between sticker or text tool
        isStickersOrTextTool(oldTool) && isStickersOrTextTool(newTool) -> activity.toolViewModel.currentUri

        else -> {
            // Only a switch outside the sticker/text group reads the captured uri and clears the
            // editor; a null capture falls back to the current uri.
            val newUri = EditorActivity.resolveCaptureUri(activity)
            activity.clearEditor()
            newUri ?: activity.toolViewModel.currentUri
        }
    }
    val viewModel = activity.toolViewModel
    // Carry the tool state over only between sticker and text tools
    val currentState = if (isStickersOrTextTool(oldTool) && isStickersOrTextTool(newTool))
        viewModel.currentToolState else null
    // Create new state from the new tool with the old state if needed
    val newState = EditorState(newTool, uri, currentState)
    // Crop states are applied directly, others go through the history
    if (newState.tool == EditorTool.CROP)
        viewModel.viewModelScope.launch { updateEditorState(newState, viewModel, true) }
    else viewModel.pushState(newState, true)
}

/** The sticker/text group check, under the name this file calls it by. */
private fun isStickersOrTextTool(tool: EditorTool) = tool.isStickainsOrTextTool
