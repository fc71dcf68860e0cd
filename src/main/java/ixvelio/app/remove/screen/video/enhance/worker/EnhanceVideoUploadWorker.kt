/*
 * Background WorkManager job that uploads one local video file to the given URL and records the
 * outcome against its task id in VideoRepository. The task id, file path and URL come from the
 * input data. If any of them is missing, the job fails at once and nothing is marked.
 */
package ixvelio.app.remove.screen.video.enhance.worker

import android.content.Context
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.VideoRepository
import ixvelio.app.remove.network.model.CustomResult
import app.ui2.IxveLioHelpers.runInBackground
import java.io.File

class EnhanceVideoUploadWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {

    private val repo: VideoRepository by inject()

    override suspend fun doWork(): Result {
        val taskId = inputData.getString("task_id") ?: return Result.failure()
        val path = inputData.getString("path")?.toUri() ?: return Result.failure()
        val url = inputData.getString("url") ?: return Result.failure()

        val file = File(path.path ?: "")
        val result = runInBackground {
            repo.uploadVideo(url, file)
        }

        // A successful upload marks the task succeeded and finishes with success. An error marks
        // it failed and returns failure rather than retry, so WorkManager does not run it again.
        return when (result) {
            is CustomResult.Success -> {
                withContext(Dispatchers.IO) {
                    repo.markUploadSucceeded(taskId)
                }
                Result.success()
            }

            is CustomResult.Error -> {
                withContext(Dispatchers.IO) {
                    repo.markUploadFailed(taskId)
                }
                Result.failure()
            }
        }
    }
}
