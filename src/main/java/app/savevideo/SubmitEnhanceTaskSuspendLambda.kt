package app.savevideo

import app.ui2.IxveLioHelpers.runInBackground as runOnIo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

/**
 * Creates the enhance task for [path], stores it and starts following its progress;
 * on an error the current task is marked as failed.
 */
internal fun EnhanceVideoViewModel.submitEnhanceTaskLambda(path: String): suspend CoroutineScope.() -> Unit = {
    val result = runOnIo(requestEnhanceLambda(path))
    if (result is CustomResult.Success) {
        // A created task starts at 5% progress. A null task id is stored as blank.
        taskState.update { task ->
            task.copy(
                taskId = result.data.taskId ?: "",
                signedUrl = result.data.signedUrl,
                progress = 5,
                createdAt = result.data.createdAt,
                status = result.data.status
            )
        }
        // This is persisted before refreshing and polling, so the store already holds the new task
        // id.
        taskStore.saveTask(taskState.value)
        taskStore.refreshTasks()
        observeTaskProgress()
    } else if (result is CustomResult.Error) {
        // Results that are neither Success nor Error leave the state unchanged.
        taskState.update { it.toFailedTask() }
    }
}
