/*
 * Holds an enhance-video task and its saved result as state flows, and hands each step to a small
 * helper class that takes this view model. pollResult starts ObserveEnhanceResult, which fetches
 * the file and calls back into applyResult. saveEnhancedVideo runs SaveEnhancedVideo, and
 * updateTask sends failed tasks to RetryEnhanceTask. Errors are reported through emitError instead
 * of being thrown.
 */
package app.savevideo

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.remove.service.ApiService
import app.fragment.SubscriptionViewModel
import download.VideoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.AiProcessor
import app.image.ops.VideoDownloader
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.SubscriptionRepository
import state.EditorError
import util.isNetworkAvailable

class EnhanceVideoViewModel2(
    context: Context,
    apiService: ApiService,
    aiProcessor: AiProcessor,
    val enhanceRepository: VideoDownloader,
    subscriptionRepository: SubscriptionRepository
) : SubscriptionViewModel(aiProcessor, subscriptionRepository, context, apiService) {
    /**
     * Set by pollResult. EnhanceDelayCheck checks whether this job is still active before it
     * resets state.
     */
    var enhanceJob: Job? = null
    val resultState = MutableStateFlow<SaveImageResult?>(null)
    val resultFlow = resultState.asStateFlow()

    val taskState = MutableStateFlow(EnhanceVideoTask())
    val taskFlow = taskState.asStateFlow()

    /**
     * The copy and the task update fail separately. If copyUri throws, the task keeps its old
     * enhancePath. If updateTask throws, taskState may already hold the new path.
     */
    suspend fun applyResult(body: VideoResult) {
        val uri = try {
            enhanceRepository.copyUri(body)
        } catch (e: Exception) {
            emitError(DownloadError)
            return
        }
        try {
            val task = taskState.value.copy(enhancePath = uri.path)
            taskState.update {
                task
            }
            enhanceRepository.updateTask(task)
        } catch (e: Exception) {
            emitError(DownloadError)
        }
    }

    /**
     * Returns quietly when the result is already downloaded or no enhancePath is set, and emits an
     * EditorError when offline. Only after these checks does it start a fetch job on the IO
     * dispatcher.
     */
    fun pollResult() {
        if (taskFlow.value.isResultVideoDownloaded()) {
            return
        }
        val path = taskFlow.value.enhancePath
        if (path.isNullOrBlank()) {
            return
        }
        if (!isNetworkAvailable(context)) {
            emitError(EditorError())
            return
        }
        enhanceJob = viewModelScope.launch(Dispatchers.IO) {
            ObserveEnhanceResult(this@EnhanceVideoViewModel2, path).invoke()
        }
    }

    fun saveEnhancedVideo() {
        val path = taskState.value.enhancePath ?: return
        viewModelScope.launch {
            SaveEnhancedVideo(this@EnhanceVideoViewModel2, path).invoke()
        }
    }

    fun updateTask(task: EnhanceVideoTask) {
        if (task.isFailedAITask()) {
            if (task.isFailedAITask()) {
                viewModelScope.launch {
                    RetryEnhanceTask(this@EnhanceVideoViewModel2, task).invoke()
                }
            }
        } else {
            taskState.update {
                task
            }
        }
    }
}
