package app.savevideo

import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each new copy of the stored task list: the row of the view model's current task replaces its
 * state (progress, download URL, upload stamps written by the workers). Nothing happens while the
 * view model has no task or its row is gone.
 */
internal class ViewModelFlowCollector(
    private val viewModel: EnhanceVideoViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val taskId = viewModel.taskId
        if (taskId.isBlank()) return
        val stored = (value as? List<*>)?.filterIsInstance<EnhanceVideoTask>()?.firstOrNull { it.taskId == taskId } ?: return
        viewModel.taskState.value = stored
    }
}
