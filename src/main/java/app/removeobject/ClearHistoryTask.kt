package app.removeobject

import app.removeobject.state.ScreenState
import kotlinx.coroutines.flow.update

internal suspend fun clearHistoryTask(viewModel: RemoveObjectViewModel) {
    val history = viewModel.selectionHistory

    // clear history
    history.pendingTasks.clear()
    // Both stacks are emptied before the reload, so none of the old history survives.
    history.runningTasks.clear()

    // reload the image
    viewModel.loadImage()

    // reset selections
    viewModel.accumulatedObjects.clear()
    // An empty set tells collectors that nothing is selected.
    viewModel.objectsFlow.emit(emptySet())

    // reset the screen state
    viewModel.setImageState(ScreenState.Reset)

    // reset the history flags
    viewModel.uiState.update { state ->
        state.copy(
            isTextRemoved = false,
            isWireRemoved = false,
        )
    }
}
