@file:JvmName("RestorationJobs")

package app.restore.ui

import android.graphics.Bitmap
import android.widget.Toast
import anime.result.ResultTab
import app.editor.util.decodeBase64Bitmap
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import functions.Action
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import prefs.AppPrefs
import progress.ProgressState

/** The backend the restoration screen calls (the view model's ApiService). */
val RestorationViewModel.apiCall get() = call

/** Kotlin callers' copy of the state: every field not named keeps its value. */
fun RestorationUiModel.copy(
    editBitmapFilePath: String? = this.editBitmapFilePath, imageId: String? = this.imageId,
    outputImageId: String? = this.outputImageId, outputFilePath: String? = this.outputFilePath,
    progressLoading: ProgressState? = this.progressLoading, hasError: Boolean = this.hasError,
    saveImageResult: SaveImageResult? = this.saveImageResult, showImageSavedMessage: Boolean = this.showImageSavedMessage,
    showVideoSavedMessage: Boolean = this.showVideoSavedMessage, videoUrl: String? = this.videoUrl,
    videoGalleryPath: String? = this.videoGalleryPath, videoInternalStoragePath: String? = this.videoInternalStoragePath,
    tab: ResultTab = this.tab, availableSaveCount: Int? = this.availableSaveCount,
) = RestorationUiModel(
    editBitmapFilePath, imageId, outputImageId, outputFilePath, progressLoading, hasError, saveImageResult,
    showImageSavedMessage, showVideoSavedMessage, videoUrl, videoGalleryPath, videoInternalStoragePath, tab, availableSaveCount
)

/** The saves left today for restoration: null for premium users or when the tool has no daily limit. */
class SaveCountState(private val viewModel: SubscriptionViewModel, private val editMode: String) {
    fun buildFlow(): Flow<Int?> = viewModel.counterState.map {
        val limit = viewModel.dailyLimitConfig.getCounter(editMode)
        val counter = viewModel.saveCounter
        if (AppPrefs.isPremium() || limit == null || counter == null) null else maxOf(0, limit - counter.getCounter(editMode))
    }
}

val RestorationViewModel.saveCountState get() = SaveCountState(this, "restoration")

/** True when the tool has no free saves for this user (not premium, no daily allowance): saves show the diamond. */
fun SubscriptionViewModel.isFeatureEnabled(editMode: String) = !AppPrefs.isPremium() && dailyLimitConfig.getCounter(editMode) == null

/** Uploads the picked photo to the restore call and keeps the restored image as outputFilePath. */
suspend fun loadImage(viewModel: RestorationViewModel) {
    viewModel.getUiState().update { it.copy(progressLoading = ProgressState(R.string.popup_loading_restoration), hasError = false) }
    val input = File(viewModel.getUiState().value.editBitmapFilePath ?: ImageUtils.getTempImagePath())
    val restored = runCatching {
        val response = withContext(Dispatchers.IO) {
            viewModel.apiCall.restoreImage(MultipartBody.Part.createFormData("input_image", input.name, input.asRequestBody()))
        }
        val bitmap = decodeBase64Bitmap(viewModel.appContext, requireNotNull(response.outputImage))
        val path = withContext(Dispatchers.IO) { ImageUtils.saveBitmapToTempFile(bitmap, "restoration", Bitmap.CompressFormat.PNG) }
        Triple(response.imageId, response.outputImageId, requireNotNull(path))
    }.getOrNull()
    viewModel.getUiState().update {
        if (restored == null) it.copy(progressLoading = null, hasError = true)
        else it.copy(progressLoading = null, imageId = restored.first, outputImageId = restored.second, outputFilePath = restored.third)
    }
}

/** Asks the backend for the video made from the restored photo; with none, the video tab keeps the photo. */
suspend fun ensureVideoUrl(viewModel: RestorationViewModel) {
    val state = viewModel.getUiState().value
    val imageId = state.imageId ?: return
    viewModel.getUiState().update { it.copy(progressLoading = ProgressState(R.string.popup_loading_restoration_video)) }
    val url = runCatching { loadViewModelCache(viewModel, imageId, state.outputImageId ?: imageId).videoUrl }.getOrNull()
    viewModel.getUiState().update { it.copy(progressLoading = null, videoUrl = url) }
}

/** Downloads the video, copies it into the gallery, then shows the saved message when asked and runs [action]. */
suspend fun saveVideo(viewModel: RestorationViewModel, action: Action?, showMessage: Boolean) {
    val state = viewModel.getUiState().value
    val source = state.getVideoPath().takeIf { it.isNotEmpty() } ?: return
    val saved = runCatching {
        withContext(Dispatchers.IO) {
            val local = state.videoInternalStoragePath?.takeIf { File(it).exists() }
                ?: (ImageUtils.getImageDirectory() + "restoration_${System.currentTimeMillis()}.mp4").also { path ->
                    URL(source).openStream().use { input -> File(path).outputStream().use { input.copyTo(it) } }
                }
            local to viewModel.mediaRepository.fileStore.saveVideo(local, File(local).name)
        }
    }.getOrNull() ?: return Toast.makeText(viewModel.appContext, R.string.process_failed_message, Toast.LENGTH_SHORT).show()
    viewModel.getUiState().update { it.copy(videoInternalStoragePath = saved.first, videoGalleryPath = saved.second, showVideoSavedMessage = showMessage) }
    action?.invoke()
}
