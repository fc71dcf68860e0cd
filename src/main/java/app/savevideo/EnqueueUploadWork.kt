/*
 * Builds a one-time WorkManager request for EnhanceVideoUploadWorker from the current task, stores
 * the request id, and then enqueues the work.
 */
package app.savevideo

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import ixvelio.app.remove.screen.video.enhance.worker.EnhanceVideoUploadWorker

class EnqueueUploadWork(
    private val viewModel: EnhanceVideoViewModel
):suspend () -> kotlin.Unit {
    override suspend fun invoke() {
        val model =viewModel
        val taskState = model.taskState.value
        // The worker receives the origin path, task id and signed url, with a null path or url
        // passed as an empty string.
        val request =
            OneTimeWorkRequestBuilder<EnhanceVideoUploadWorker>().setInputData(
                    workDataOf(
                        "path" to
                                (model.taskState.value.originPath ?: ""),
                        "task_id" to
                                taskState.taskId,
                        "url" to
                                (taskState.signedUrl ?: "")))
                .build()


        WorkManager.getInstance(model.appContext)
            .also {workManager ->
                val updatedTask =
                    model
                        .taskState
                        .value
                        .copy(uploadedVideoLocalUUID = request.id.toString())

                model.uploader.enqueueTask(updatedTask)

                model.localUuid = request.id
                workManager.enqueue(request)
            }
    }
}
