package anime.result

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import app.fragment.SubscriptionViewModel
import app.fragment.saveCounterUpdateJob
import app.image.ops.ImageStorage
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.R
import qr.LoadingProgress
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Draws the picked photo (the picker's temp copy) in the style chosen on the effect screen
 * (ImageStorage's cache) through the backend, keeps each result as a file, and saves the shown one.
 */
class AnimeResultViewModel(
    @JvmField val imageUtils: ImageUtils, subscriptionRepository: SubscriptionRepository,
    @JvmField val context: Context, val apiService: ApiService, val editorState: ImageStorage,
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    @JvmField val uiState = MutableStateFlow(
        AnimeResultUiModel(emptyList<AnimeMediaResult>(), null, ImageUtils.getTempImagePath(), "", null, false, false, ResultTab.IMAGE, false, false, false, null, null)
    )

    init {
        // the day's saves left (none counted for a premium user or a tool without a daily limit)
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch {
            app.restore.ui.SaveCountState(this@AnimeResultViewModel, "anime").buildFlow()
                .collectLatest(AvailableSaveCountUpdater(this@AnimeResultViewModel, null) as suspend (Int?) -> Unit)
        }
    }

    /** The screen's state, as the fragments name it. */
    val state get() = uiState

    /** The backend was asked for the shown result's video and made none. */
    @Volatile var videoMissing = false

    /** The last save's gallery entry. */
    @Volatile var saveImageResult: SaveImageResult? = null

    /** Renders the photo in the chosen style; the result becomes the current one. */
    fun refresh() {
        val styleId = editorState.cache.effect?.styleId.orEmpty()
        uiState.update { it.copy(progressLoading = LoadingProgress(R.string.popup_loading_anime), hasError = false) }
        viewModelScope.launch {
            val result = runCatching {
                val photo = File(uiState.value.originalImagePath)
                val answer = apiService.renderAnime(
                    MultipartBody.Part.createFormData("input_image", photo.name, photo.asRequestBody("image/*".toMediaType())),
                    MultipartBody.Part.createFormData("style_id", styleId),
                )
                val id = answer.imageId.orEmpty()
                withContext(Dispatchers.IO) {
                    val file = File(ImageUtils.getImageDirectory() + "anime_result_$id.png")
                    file.writeBytes(Base64.getDecoder().decode(answer.outputImage.orEmpty()))
                    AnimeMediaResult(file.path, null, id, "", "", "")
                }
            }.getOrNull()
            if (result != null) videoMissing = false
            uiState.update {
                if (result == null) it.copy(progressLoading = null, hasError = true)
                else it.copy(progressLoading = null, results = it.animeResults + result, currentResult = result, imageId = result.outputImageId)
            }
        }
    }

    fun selectTab(tab: ResultTab) = uiState.update { it.copy(animeResultTab = tab) }

    /**
     * The video tab's video, asked for when the tab is shown (as AnimeVideoResultFragment does):
     * the backend makes it from the shown result (generateAnimeVideo) and its url is kept on that
     * result; when it makes none, videoMissing says so.
     */
    fun ensureVideoUrl() {
        val state = uiState.value
        val current = state.currentResult ?: return
        if (current.videoUrl.isNotEmpty() || state.isLoading || videoMissing) return
        uiState.update { it.copy(progressLoading = LoadingProgress(R.string.popup_loading_restoration_video)) }
        viewModelScope.launch {
            val url = runCatching {
                apiService.generateAnimeVideo(current.outputImageId, current.outputImageId, editorState.cache.effect?.styleId).videoUrl
            }.getOrNull().orEmpty()
            val updated = AnimeMediaResult.copy(current, null, url, null, null, 55)
            videoMissing = url.isEmpty()
            uiState.update { it ->
                it.copy(
                    progressLoading = null,
                    results = it.animeResults.map { r -> if (r == current) updated else r },
                    currentResult = if (it.currentResult == current) updated else it.currentResult,
                )
            }
        }
    }

    /** Saves the shown result to the gallery (SaveAnimeImageAction); a save counts toward the day's anime limit. */
    @Suppress("UNCHECKED_CAST")
    fun save() {
        viewModelScope.launch(block = SaveAnimeImageAction(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    /** Shares the shown result to [target]: its image on the image tab, else its video once the backend made one. */
    fun share(target: ShareTarget) {
        val state = uiState.value
        val result = state.currentResult ?: return
        if (state.animeResultTab == ResultTab.IMAGE) shareMedia(context, result.imagePath, "image/*", target)
        else if (result.videoUrl.isNotEmpty()) shareMedia(context, result.videoUrl, "video/*", target)
    }

    /** A save of the shown result: the result as saved (its gallery uri) becomes the shown one. */
    fun recordSave(editMode: String) {
        if (uiState.value.currentResult?.galleryUri != null) viewModelScope.launch { saveCounterUpdateJob(editMode) }
    }

    companion object {
        /**
         * The shown result replaced by [result] (in the results too); the mask's set bits keep
         * the other arguments' defaults: bit 4 clear sets showImageSavedMessage.
         */
        @JvmStatic
        fun updateState(viewModel: AnimeResultViewModel, result: AnimeMediaResult, unused: Any?, showImageSavedMessage: Boolean, a: Boolean, b: Boolean, mask: Int) {
            val current = viewModel.uiState.value.currentResult
            viewModel.saveImageResult = result.galleryUri?.let { SaveImageResult(it, it) }
            viewModel.uiState.update { state ->
                state.copy(
                    results = state.animeResults.map { if (it == current) result else it }, currentResult = result,
                    showImageSavedMessage = if (mask and 4 == 0) showImageSavedMessage && result.galleryUri != null else state.showImageSavedMessage,
                )
            }
        }
    }
}
