package passportremovebg

import android.content.Context
import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsLogger
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import base.BaseViewModel
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

/**
 * The passport maker's background-removal step (NorviTraRemoveBackgroundActivity): takes the
 * picked photo and the chosen template and hands back the cut-out photo's Uri, or shows the error
 * layout (try again / choose another photo).
 */
class NorviTraRemoveBackgroundViewModel(
    private val imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    apiService: ApiService
) : BaseViewModel(imageUtils, subscriptionRepository, context, apiService) {

    /** Whether the error layout shows in place of the scan animation. */
    val errorVisible = MutableStateFlow(false)

    private val removedImage = MutableSharedFlow<Uri>(extraBufferCapacity = 1)

    /** The cut-out photo, once; the screen returns it as its result. */
    val removedImageUri: SharedFlow<Uri> = removedImage.asSharedFlow()

    private val close = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val closeEvent: SharedFlow<Unit> = close.asSharedFlow()

    private val retry = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val retryEvent: SharedFlow<Unit> = retry.asSharedFlow()

    private val guideline = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Asks the screen to show the photo guideline. */
    val guidelineEvent: SharedFlow<Unit> = guideline.asSharedFlow()

    fun openGuideline() {
        AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_GUIDELINE", Bundle())
        guideline.tryEmit(Unit)
    }

    /** Stops the loading view and shows the error layout. */
    fun handleError() {
        setShowLoading(false)
        errorVisible.value = true
    }

    /**
     * Stages the photo in the app's cache, then would ask the backend for the cut-out sized to
     * [template]. The backend has no passport endpoint yet (ApiService declares none; the first
     * commit's `makePassport` is not in the tree), so the step ends in the error layout, as it
     * does for a photo that can't be read.
     */
    suspend fun removeBackground(uri: Uri, template: PassportTemplate) {
        withContext(Dispatchers.IO) { runCatching { imageUtils.copyUriToCache(uri) } }
        handleError()
    }
}
