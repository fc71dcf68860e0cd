/*
 * Undoes the latest erase by moving the top pending entry to runningTasks. When no entries remain
 * it reloads the image; otherwise it passes the new top entry's imageUrl (empty if missing) to
 * maskBitmapSaver in a new coroutine. Then flags, accumulated objects and the screen state are
 * updated to match the shortened history, ending in Finished.
 */
package app.removeobject

import androidx.lifecycle.viewModelScope
import app.editor.util.peekOrNull
import app.removeobject.state.ScreenState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

internal suspend fun RemoveObjectViewModel.removeSelection() {

    val undoItem = selectionHistory.pendingTasks.pop()
    selectionHistory.runningTasks.push(undoItem)

    if (selectionHistory.hasTasks().not()) {
        loadImage()
    } else {
        val previousItem = selectionHistory.pendingTasks.peekOrNull()
        val url = previousItem?.imageUrl.orEmpty()
        viewModelScope.launch {
            maskBitmapSaver(url, this@removeSelection)
        }
    }

    uiState.update {
        it.copy(
            isTextRemoved = selectionHistory.hasActiveTask(),
            isWireRemoved = selectionHistory.hasCompletedTask()
        )
    }

    hasPendingResult = false
    accumulatedObjects.removeAll(undoItem.objects)
    objectsFlow.emit(accumulatedObjects.toList())
    setImageState(ScreenState.Finished)
}
