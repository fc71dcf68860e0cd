/*
 * Undoes the latest selection step by moving it from the running stack to the pending stack. It
 * restores the step's objects, recomputes the history flags and shows the Undone state.
 */
package app.removeobject

import androidx.lifecycle.viewModelScope
import app.removeobject.state.ScreenState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun popHistoryTask(viewModel: RemoveObjectViewModel) {
    val history = viewModel.selectionHistory
    // move the latest running task onto the pending stack
    val selectionTask = history.runningTasks.pop()
    history.pendingTasks.push(selectionTask)

    selectionTask!!
    val taskId = selectionTask.imageUrl ?: ""
    // The mask save runs in viewModelScope without being awaited, so the steps below do not wait
    // for it.
    viewModel.viewModelScope.launch {
        maskBitmapSaver(taskId, viewModel)
    }
    // restore the task's objects to the selection
    viewModel.accumulatedObjects.addAll(selectionTask.objects)
    // This emits a snapshot set of the objects, so nulls are dropped and duplicates collapse.
    viewModel.objectsFlow.emit(viewModel.accumulatedObjects.filterNotNull().toSet())
    // The flags are read from the history after the move, so they reflect the stacks after the
    // undo.
    viewModel.uiState.update { state ->
        val currentHistory = viewModel.selectionHistory
        state.copy(
            isTextRemoved = currentHistory.hasActiveTask(),
            isWireRemoved = currentHistory.hasCompletedTask(),
        )
    }
    viewModel.setImageState(ScreenState.Undone)
}
