/*
 * Upstream observation runs on IO; each emitted list, filtered to showable tasks, replaces
 * viewModel.tasks.
 */
package videotask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun collectViewModel(viewModel: TaskViewModel) {
    viewModel.repository.observe().flowOn(Dispatchers.IO).collect { viewModel.tasks.value = it.filter { task -> task.isValidToShow() } }
}
