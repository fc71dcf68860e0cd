package app.removebg.pipeline

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.core.AppContextProvider
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import app.state.NorviTraState
import app.ui2.IxveLioHelpers
import errors.ErrorState
import image.crop.RemovedImageProcessor
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import org.koin.core.context.GlobalContext
import java.io.File

/**
 * Cuts a photo out through [RemoveBgPipeline]: the photo is shown at once ([processingState], false
 * while the backend works), then the cut-out's files come out as [removedImageData]; a photo with
 * no subject or a failed call comes out on [errorFlow]. Made with no arguments (ViewModelProvider),
 * it takes the app's repository and backend from Koin.
 */
class RemoveBgController(
    imageUtils: ImageUtils = ImageUtils,
    subscriptionRepository: SubscriptionRepository = GlobalContext.get().get(),
    context: Context = AppContextProvider.appContext(),
    apiService: ApiService = GlobalContext.get().get(),
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    /** The files the pipeline reads and writes. */
    val imageUtils = Files(imageUtils)

    /** The backend, answering a result rather than throwing. */
    val apiService = Backend(apiService)

    /** Writes the cut-out's files (mask copy, transparent result, crop). */
    val resultRepository = RemovedImageProcessor(imageUtils)

    /** The photo being cut out and whether its cut-out is done; null when nothing is processing. */
    val processingState = MutableStateFlow<Pair<Bitmap, Boolean>?>(null)

    /** The last cut-out. */
    val removedImageData = MutableStateFlow<RemovedImageData?>(null)

    /** What the screen shows while it works: the processing state. */
    val uiState get() = processingState

    /** The cut-out as the screen's result. */
    val resultFlow get() = removedImageData

    /** No subject found, or the backend call failed. */
    val errorFlow = MutableSharedFlow<ErrorState>(extraBufferCapacity = 1)

    private var job: Job? = null

    /** Cuts out the photo at [uri] (a file path, a file or content uri), replacing any run still going. */
    fun removeBackground(uri: Uri) {
        job?.cancel()
        job = viewModelScope.launch { RemoveBgPipeline(uri, this@RemoveBgController).run() }
    }

    /** [NorviTraState] resets the screen (nothing to show); any other state is an error to show. */
    fun updateState(state: ErrorState) {
        if (state is NorviTraState) processingState.value = null else errorFlow.tryEmit(state)
    }

    fun reportError(error: CustomResult.Error) {
        errorFlow.tryEmit(RemoveBgError.Failed(error.errorCode))
    }

    /** The image helpers under the names the pipeline calls. */
    class Files(private val utils: ImageUtils) {
        val context: Context get() = AppContextProvider.appContext()
        fun copyUriToTempFile(uri: Uri, size: Int): Uri? = utils.copyUriToTempFile(uri, size)
        suspend fun copyUriToCache(uri: Uri): File? = utils.copyUriToCache(uri)
        /** A copy of [file] in the image folder; null when it can't be read. */
        fun saveBitmapToTempFile(file: File): String? =
            runCatching { utils.saveBitmapToTempFile(utils.decodeImageFile(file.path)) }.getOrNull()
        fun decodeImageFile(path: String): Bitmap = utils.decodeImageFile(path)
    }

    /** The remove-background call, its failures as [CustomResult.Error]. */
    class Backend(private val api: ApiService) {
        suspend fun removeBackground(part: MultipartBody.Part): CustomResult<RemoveBackgroundResponse> =
            IxveLioHelpers.runInBackground { api.removeBackground(part) }
    }
}

/** Why a photo has no cut-out; the screens offer a retry. */
sealed class RemoveBgError : ErrorState {
    /** The backend's call failed with [code] (1600: no connection). */
    data class Failed(val code: Int) : RemoveBgError()
}

/** The backend found no subject (no box, or one at most 2 px wide). */
object NoSubjectDetected : RemoveBgError()
