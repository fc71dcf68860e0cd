package passportremovebg

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.image.ops.ImageUtils
import app.norvitra.processNorviTra
import app.remove.service.ApiService
import base.BaseViewModel
import errors.ErrorState
import errors.NetworkError
import errors.ServerError
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The passport maker's background-removal step (NorviTraRemoveBackgroundActivity): takes the
 * picked photo and the chosen template and hands back the cut-out photo's Uri, or shows the error
 * layout (try again / choose another photo).
 */
class NorviTraRemoveBackgroundViewModel(
    val imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    apiService: ApiService
) : BaseViewModel(imageUtils, subscriptionRepository, context, apiService) {

    /** Whether the error layout shows in place of the scan animation. */
    val errorVisible = MutableStateFlow(false)

    /** The backend the cut-out comes from (`makePassport`). */
    val repository: ApiService get() = call

    /** The photo the scan shows: the upload while it runs (false), the cut-out once back (true); null after. */
    val imageState = MutableStateFlow<Pair<Bitmap, Boolean>?>(null)

    /** The saved cut-out, aligned to the template. */
    val removedImage = MutableStateFlow<NorviTraRemovedImageData?>(null)

    /** The cut-out photo's Uri, once set; the screen returns it as its result. */
    val removedImageUri: Flow<Uri> = removedImage.filterNotNull().map { it.objectUri }

    /** Set when the backend answered without a cut-out (no face found in the photo). */
    val successFlag = MutableStateFlow(false)

    /** The last error of the step (unreadable photo, failed save, network or server error); null while none. */
    val errorState = MutableStateFlow<ErrorState?>(null)

    private val close = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val closeEvent: SharedFlow<Unit> = close.asSharedFlow()

    private val retry = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val retryEvent: SharedFlow<Unit> = retry.asSharedFlow()

    /** Stops the loading view and shows the error layout. */
    fun handleError() {
        setShowLoading(false)
        errorVisible.value = true
    }

    /** A step failed: the error is kept and the error layout shows. */
    fun updateState(state: ErrorState) {
        errorState.value = state
        handleError()
    }

    /** A failed backend call: 1600 is a network error, any other code a server error. */
    fun handleError(result: CustomResult.Error) {
        updateState(if (result.errorCode == 1600) NetworkError else ServerError)
    }

    /** The step ended, whichever way: the loading view stops. */
    fun reset() {
        setShowLoading(false)
    }

    /**
     * Cuts the photo out with the backend (`makePassport`), aligns the face to [template] and
     * saves it (NorviTraProcessCoroutine); the result comes through [removedImage].
     */
    suspend fun removeBackground(uri: Uri, template: PassportTemplate) {
        errorState.value = null
        processNorviTra(this, uri, template)
    }
}
