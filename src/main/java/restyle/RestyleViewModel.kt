package restyle

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.fragment.SubscriptionViewModel
import app.fragment.saveCounterUpdateJob
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import ixvelio.app.remove.data.RestyleStyle
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import state.RetryAction as ErrorRetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What the restyle screen shows: the styles, the chosen one and its result image's path. */
data class RestyleState(
    val styles: List<RestyleStyle> = emptyList(),
    val styleId: String = "",
    val resultImage: String = "",
    val isLoading: Boolean = false,
    val loadingMessage: Int? = null,
    val showError: Boolean = false,
    val error: Int? = null,
    val savedResult: SaveImageResult? = null,
)

/** The picked photo restyleImageFetcher uploads, and where each style's result is kept. */
class RestyleImageLoader {
    fun inputImageFile(): File = ImageUtils.getTempImageFile()

    fun saveBitmap(bitmap: Bitmap): String? = ImageUtils.saveBitmapToTempFile(bitmap, "restyle", Bitmap.CompressFormat.PNG)
}

/** The styles-list failure's retry: a singleton capturing nothing, so the popup only closes. */
object RetryAction : ErrorRetry {
    override fun retry() = Unit
}

/**
 * A failed restyle's retry: it holds only the style id (its callers pass no view model), so the
 * popup only closes and tapping the style again asks again.
 */
fun restyleRetryAction(styleId: String) = ErrorRetry { }

/**
 * The restyle screen's model: loads the styles, restyles the picked photo per style (the photo is
 * uploaded once; later styles send the image_id the backend gave) and keeps each style's result.
 */
class RestyleViewModel(
    val context: Context,
    subscriptionRepository: SubscriptionRepository,
    val apiService: ApiService,
) : SubscriptionViewModel(ImageUtils, subscriptionRepository, context, apiService) {
    val imageLoader = RestyleImageLoader()
    var imageId: String? = null
    val resultImages = mutableMapOf<String, String>()
    val state = MutableStateFlow(RestyleState())
    val uiState: StateFlow<RestyleState> = state.asStateFlow()

    /** Set when an ad watched to the end unlocks this photo's save. */
    var isUnlocked = false

    init {
        viewModelScope.launch { stylesLoader(this@RestyleViewModel) }
    }

    fun selectStyle(styleId: String) {
        viewModelScope.launch { restyleImageProcessor(this@RestyleViewModel, styleId) }
    }

    suspend fun handleError(errorCode: Int, tryAgain: ErrorRetry) {
        state.update { it.copy(isLoading = false, showError = true, error = errorCode) }
        emitError(errorCode, tryAgain)
    }

    /** Saves the shown result to the gallery; the screen shows the saved popup. */
    fun saveImage() {
        val path = state.value.resultImage.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) { ImageUtils.saveBitmapToGallery(ImageUtils.decodeImageFile(path)) }
            // A save counts toward the day's restyle limit (premium users are not counted).
            if (saved != null) saveCounterUpdateJob("restyle")
            state.update { it.copy(savedResult = saved) }
        }
    }
}
