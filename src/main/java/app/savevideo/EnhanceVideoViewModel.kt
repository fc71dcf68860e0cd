/*
 * Keeps the current enhance task in a state flow, which the progress animation and polling update.
 * Once the flow first reports the video as uploaded, a collector is invoked. Polling then runs
 * repeatedly on the IO dispatcher, writing each backend answer through the uploader's enqueueTask.
 * The WorkManager request id is kept both in localUuid and in the task, so the upload work can be
 * cancelled later.
 */
package app.savevideo

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import app.image.ops.VideoDownloader
import app.remove.service.ApiService
import app.ui2.IxveLioHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.SubscriptionRepository
import java.util.UUID

/**
 * ViewModel for the video enhancement task.
 * Holds the task state, polls the task result and manages the upload work.
 */
class EnhanceVideoViewModel(
    application: Application,
    val apiService: ApiService,
    imageUtils: ImageUtils,
    val uploader: VideoDownloader,
    repository: SubscriptionRepository

) : SubscriptionViewModel(imageUtils,repository,application, apiService) {
    /**
     * Holds at most one polling loop, and onCleared cancels it.
     */
    private var checkJob: Job? = null
    /**
     * All readers and writers share this flow, and its taskId and upload flag gate
     * scheduleTaskCheck.
     */
    val taskState = MutableStateFlow(EnhanceVideoTask())
    val taskFlow = taskState.asStateFlow()


    private var pendingJob: Job? = null
    /**
     * Set when the upload work is enqueued, and used first by cancelEnhanceWork.
     */
    var localUuid: UUID? = null

    init {
        viewModelScope.launch { ViewModelCollector(this@EnhanceVideoViewModel).collect() }
        viewModelScope.launch {
            // Because of the filter, only true values pass, so distinctUntilChanged lets just the
            // first one reach PermissionState during this collection.
            taskFlow
                .map { it.isVideoUploaded }
                .filter { it }
                .distinctUntilChanged()
                .collect(
                    PermissionState(
                        this@EnhanceVideoViewModel,
                        1
                    )
                )
        }
    }


    fun scheduleTaskCheck() {
        // With no configured repeat count, polling makes at most 100 checks.
        val maxChecks = RemoteConfigs.getVideoEnhancerConfig().taskCheckRepeatTime ?: 100
        // Polling needs a non-blank task id and an uploaded video, and an active job is never
        // restarted.
        if (taskId.isBlank() || !taskState.value.isVideoUploaded) return
        if (checkJob?.isActive == true) return

        // The interval is configured in seconds and defaults to 10, which gives 10000 ms between
        // checks.
        val taskCheckInterval = ((RemoteConfigs.getVideoEnhancerConfig().taskCheckInterval
            ?: 10) * 1000).toLong()


        checkJob?.cancel()

        // The loop ends when the task is completed, when a poll fails, or after maxChecks polls.
        // With the defaults, that is about 100 polls over roughly 1000 s.
        checkJob = viewModelScope.launch(Dispatchers.IO) {
            repeat(maxChecks){
                if (taskState.value.isCompleted)return@launch
                val stop = pollTaskResult()
                if (stop) return@launch
                delay(taskCheckInterval)
            }
        }



    }

    /** Returns true when polling should stop because the request failed. */
    private suspend fun pollTaskResult(): Boolean {
        val result =
            IxveLioHelpers.runInBackground(OverlayButton(this))
        when (result) {
            is CustomResult.Success -> {
                val body = result.data
                // A task completed in the meantime is left untouched. Returning false lets the
                // next iteration's completion check end the loop.
                if (taskState.value.isCompleted) return false
                val downloadUrl = body.downloadUrl
                // A non-blank download url marks the task completed. Otherwise, a reported
                // progress below 20 or a null one keeps the current value, so a report of 15
                // against 30 stays at 30.
                if (!downloadUrl.isNullOrBlank()) {
                    uploader.enqueueTask(
                        taskState.value.toCompletedTask(downloadUrl)
                    )
                } else {
                    uploader.enqueueTask(
                        taskState
                            .value
                            .copy(
                                downloadUrl = body.downloadUrl,
                                progress = body
                                    .progress
                                    ?.takeIf { it >= 20 }
                                    ?: taskState.value.progress,
                                status = body.status
                            )

                    )
                }
            }

            is CustomResult.Error -> {
                // A failed request ends polling at once, and no retry is scheduled here.
                return true
            }
        }
        return false
    }

    val taskId: String get() = taskState.value.taskId

    /** The id the poll asks for (FetchTaskSuspendLambda reads it when the poll runs). */
    internal fun currentTaskId(): String = taskId

    /**
     * Removes the stored task first, then cancels the upload work by localUuid. When localUuid is
     * null, it parses the id saved in the task, and UUID.fromString throws on a malformed string.
     */
    suspend fun cancelEnhanceWork() {
        uploader.deleteTask(taskId)
        val id = localUuid
            ?: taskState.value.uploadedVideoLocalUUID?.let { i->
                UUID.fromString(i)
        }
        if (id != null){
            WorkManager.getInstance(appContext)
                .run {
                    cancelWorkById(id)
                }
        }
    }

    /**
     * Only the polling job is cancelled here, and jobs launched in viewModelScope end with the
     * scope.
     */
    override fun onCleared() {
        checkJob?.cancel()
    }


    /** The task store (backend calls and Room rows) the create and upload steps go through. */
    internal val taskStore: repository.VideoRepository
        get() = org.koin.core.context.GlobalContext.get().get()
    /**
     * Both properties resolve the repository from the global Koin context on every access.
     */
    internal val repository: repository.VideoRepository get() = taskStore

    /** A created task's video goes up next: the upload work is enqueued, and polling follows the upload. */
    internal suspend fun observeTaskProgress() = EnqueueUploadWork(this).invoke()

    /** The messaging token is sent with the new task, so the backend can push its completion. */
    fun setToken(task: com.google.android.gms.tasks.Task<String>) {
        // An unsuccessful token task falls back to an empty token, and the submission still
        // starts.
        val token = if (task.isSuccessful) task.result.orEmpty() else ""
        viewModelScope.launch(block = submitEnhanceTaskLambda(token))
    }
}
