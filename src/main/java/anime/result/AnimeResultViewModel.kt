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
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The anime result screen's state: the picked photo, the results drawn from it (one per render),
 * the one shown, the tab (image or video), loading and error, and the last save.
 */
data class AnimeResultState(
    val originalImagePath: String,
    val results: List<AnimeMediaResult> = emptyList(),
    val currentResult: AnimeMediaResult? = null,
    val animeResultTab: ResultTab = ResultTab.IMAGE,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val saveImageResult: SaveImageResult? = null,
    val showImageSavedMessage: Boolean = false,
)

/**
 * Draws the picked photo (the picker's temp copy) in the style chosen on the effect screen
 * (ImageStorage's cache) through the backend, keeps each result as a file, and saves the shown one.
 */
class AnimeResultViewModel(
    val imageUtils: ImageUtils, subscriptionRepository: SubscriptionRepository,
    val context: Context, val apiService: ApiService, val editorState: ImageStorage,
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    val uiState = MutableStateFlow(AnimeResultState(ImageUtils.getTempImagePath()))

    /** Renders the photo in the chosen style; the result becomes the current one. */
    fun refresh() {
        val styleId = editorState.cache.effect?.styleId.orEmpty()
        uiState.update { it.copy(isLoading = true, hasError = false) }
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
            uiState.update {
                if (result == null) it.copy(isLoading = false, hasError = true)
                else it.copy(isLoading = false, results = it.results + result, currentResult = result)
            }
        }
    }

    fun selectTab(tab: ResultTab) = uiState.update { it.copy(animeResultTab = tab) }

    /** Saves the shown result to the gallery; a save counts toward the day's anime limit. */
    fun save() {
        val current = uiState.value.currentResult ?: return
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(current.imagePath)?.let { imageUtils.saveBitmapToGallery(it) }
            }
            if (saved != null) saveCounterUpdateJob("anime")
            uiState.update { state ->
                val updated = AnimeMediaResult.copy(current, saved?.savedUri, null, null, null, 61)
                state.copy(
                    results = state.results.map { if (it == current) updated else it },
                    currentResult = updated, saveImageResult = saved, showImageSavedMessage = saved != null,
                )
            }
        }
    }
}
