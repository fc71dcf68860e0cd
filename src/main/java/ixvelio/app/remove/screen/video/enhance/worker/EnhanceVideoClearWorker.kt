/*
 * Background WorkManager job that clears the stored video tasks through the injected
 * VideoRepository, on the IO dispatcher. It reports success once that call returns.
 */
package ixvelio.app.remove.screen.video.enhance.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.VideoRepository

class EnhanceVideoClearWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), KoinComponent {
    private val repo: VideoRepository by inject()
    override suspend fun doWork(): Result {
        withContext(Dispatchers.IO) { repo.clearVideoTasks() }
        return Result.success()
    }
}
