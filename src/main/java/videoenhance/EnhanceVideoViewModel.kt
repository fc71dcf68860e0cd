package videoenhance

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.core2.PrefsHelper
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.image.ops.VideoDownloader
import app.remove.service.ApiService
import errorstate.EnhanceReloadState
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What the enhancer screen shows: the player stays hidden while the result video loads. */
data class EnhanceResultUiState(val isLoadingVideo: Boolean = true)

/**
 * The enhancer screen's view model (VideoEnhancerActivity): holds the task the upload dialog
 * finished, downloads its enhanced video, and saves that video to the gallery.
 */
class EnhanceVideoViewModel(
    imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    private val apiService: ApiService,
    private val downloader: VideoDownloader
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    private val taskState = MutableStateFlow(EnhanceVideoTask())
    val taskFlow: StateFlow<EnhanceVideoTask> = taskState.asStateFlow()

    private val resultState = MutableStateFlow<Uri?>(null)

    /** The video the player shows: the downloaded result. */
    val resultFlow: StateFlow<Uri?> = resultState.asStateFlow()

    private val state = MutableStateFlow(EnhanceResultUiState())
    val uiState: StateFlow<EnhanceResultUiState> = state.asStateFlow()

    private val savedChannel = Channel<Uri>(Channel.CONFLATED)

    /** Each video saved to the gallery, for the screen to share. */
    val savedFlow: Flow<Uri> = savedChannel.receiveAsFlow()

    private var enhanceJob: Job? = null

    /** One download at a time: the screen's start and its poll may both ask for the result. */
    private var downloading = false

    fun updateTask(task: EnhanceVideoTask) {
        taskState.value = task
    }

    fun changeQuality(quality: String) {
        taskState.update { it.copy(quality = quality) }
    }

    /** Downloads the completed task's result, unless it is already here. */
    fun pollResult() {
        if (enhanceJob?.isActive == true) return
        enhanceJob = viewModelScope.launch { downloadResultVideo(appContext, taskFlow.value) }
    }

    fun cancelEnhancement() {
        enhanceJob?.cancel()
    }

    /**
     * A completed task's enhanced video comes down to a file; the task (and its Room row) then
     * carries the file's path, and the player gets it. A task still running, or one already
     * coming down, is left alone.
     */
    suspend fun downloadResultVideo(context: Context, task: EnhanceVideoTask) {
        val url = task.downloadUrl
        if (!task.isCompleted || url.isNullOrBlank()) return
        if (task.isResultVideoDownloaded) {
            resultState.value = Uri.fromFile(File(task.enhancePath!!))
            return
        }
        if (downloading) return
        downloading = true
        state.value = EnhanceResultUiState(isLoadingVideo = true)
        try {
            val uri = withContext(Dispatchers.IO) { downloader.saveResponseToFile(apiService.downloadFile(url)) }
            val done = task.copy(enhancePath = uri.path)
            taskState.value = done
            downloader.enqueueTask(done)
            resultState.value = uri
        } catch (e: Exception) {
            Log.w("EnhanceVideoViewModel", "result download failed for ${task.taskId}", e)
            postError(EnhanceReloadState())
        } finally {
            downloading = false
        }
    }

    fun onResultVideoLoaded() {
        state.update { it.copy(isLoadingVideo = false) }
    }

    /** Copies the downloaded result into the gallery (Movies/<app name>) and counts the save. */
    fun saveVideo() {
        val path = taskFlow.value.enhancePath ?: return
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) { saveToGallery(File(path)) }
            PrefsHelper.putIntPref(ixvelio.app.remove.IxveLioApplication.instance, PrefsHelper.getSavedEnhanceVideoCount() + 1, "SAVED_ENHANCE_VIDEO_COUNT")
            savedChannel.send(saved)
        }
    }

    private fun saveToGallery(file: File): Uri {
        val resolver = appContext.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "enhanced_${System.currentTimeMillis()}.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + appContext.getString(R.string.app_name))
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = requireNotNull(resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values))
        requireNotNull(resolver.openOutputStream(uri)).use { out -> file.inputStream().use { it.copyTo(out) } }
        resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        return uri
    }
}
