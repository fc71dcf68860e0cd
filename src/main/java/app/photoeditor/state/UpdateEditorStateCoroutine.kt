package app.photoeditor.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.screen.photoeditor.EditorState
import logging.AppLogger

suspend fun updateEditorState(newState: EditorState, viewModel: EditorViewModel, forceReload: Boolean) {
    // Decode the image again when none is cached or the uri changed, trying three times
    val shouldRefresh = newState.uri != viewModel.currentUri
    if (viewModel.cachedBitmap == null || shouldRefresh) {
        var decoded = false
        var lastError: Exception? = null
        repeat(3) {
            try {
                viewModel.cachedBitmap = viewModel.imageDecoder.decodeImageFile(newState.uri.path.orEmpty())
                decoded = true
            } catch (e: Exception) {
                // A failed decode waits one second before the next attempt; if every attempt fails
                // the previous state and cached bitmap stay, and the last error is logged.
                lastError = e
                delay(1000L)
            }
        }
        if (!decoded) {
            AppLogger.logger.logException(lastError!!)
            return
        }
    }

    viewModel.toolState.update { EditorUiModel(newState, forceReload) }
    if (shouldRefresh) Runtime.getRuntime().gc()
}

/** updateEditorState as a job to launch, the form undo and redo start it in (EditorToolbarClickListener). */
class UpdateEditorStateCoroutine(
    private val newState: EditorState,
    private val viewModel: EditorViewModel,
    private val forceReload: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateEditorState(newState, viewModel, forceReload)
}
