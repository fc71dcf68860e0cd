/*
 * Handles a failed task: it calls downloadToFile with the task's taskId, replaces the task with a
 * new one that keeps only the quality and origin path and has a blank taskId, and then emits
 * EnhanceFailed.
 */
package app.savevideo

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.EnhanceVideoTask

class RetryEnhanceTask(
    private val viewModel: EnhanceVideoViewModel2,
    private val task: EnhanceVideoTask
) {
    suspend operator fun invoke() {
        viewModel.enhanceRepository.downloadToFile(task.taskId)
        viewModel.taskState.update {
            EnhanceVideoTask(taskId = "", quality = task.quality, originPath = task.originPath)
        }
        viewModel.emitError(EnhanceFailed)
    }
}
