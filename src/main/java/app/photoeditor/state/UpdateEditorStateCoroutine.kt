package app.photoeditor.state

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.photoeditor.EditorState

suspend fun updateEditorState(newState: EditorState, viewModel: EditorViewModel, forceReload: Boolean) {
    // Decode the image again when none is cached or the uri changed, trying three times
    val shouldRefresh = newState.uri != viewModel.currentUri
    if (viewModel.cachedBitmap == null || shouldRefresh) {
        repeat(3) {
            try {
                viewModel.cachedBitmap = viewModel.imageDecoder.decodeImageFile(newState.uri.path.orEmpty())
            } catch (e: Exception) {
                // A failed decode waits one second before the next attempt; if every attempt fails
                // the previous cached bitmap stays.
                delay(1000L)
            }
        }
    }

    viewModel.toolState.update { EditorUiModel(newState, forceReload) }
    if (shouldRefresh) Runtime.getRuntime().gc()
}
