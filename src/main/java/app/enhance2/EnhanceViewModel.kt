package app.enhance2

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.core2.PrefsHelper
import app.fragment.SubscriptionViewModel
import enhancement.FaceInfo
import enhancement.FaceSelected
import enhancement.FacesAction
import enhancement.ResetZoom
import ixvelio.app.remove.network.model.AdditionFaceResponse
import app.fragment.saveCounterUpdateJob
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import app.ui2.IxveLioHelpers
import imaging.BitmapLoader
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import state.RetryAction

/** The enhance screen's state: the picked photo, the enhanced result and the save's outcome. */
data class EnhanceState(
    val inputPath: String = ImageUtils.getTempImagePath(),
    val outputPath: String? = null,
    val isLoading: Boolean = false,
    val zoomFactor: Int = 2,
    val saved: SaveImageResult? = null,
    /** The faces the enhance found (locked for an unpaid user) and the one shown, null for the whole image. */
    val faces: List<FaceInfo> = emptyList(),
    val selectedFace: Int? = null,
)

/**
 * The enhance screen's model: sends the picked photo (already sized by plan by the picker's
 * enhance job, files/images/snap_edit_temp.jpg) to the backend's enhance and keeps the result.
 */
class EnhanceViewModel(
    context: Context,
    subscriptionRepository: SubscriptionRepository,
    val apiService: ApiService,
) : SubscriptionViewModel(ImageUtils, subscriptionRepository, context, apiService) {
    val state = MutableStateFlow(EnhanceState())

    private var processJob: Job? = null

    /** The enhanced image's path (empty before a result), as the result screen takes it. */
    val resultImage: String get() = state.value.outputPath.orEmpty()

    init {
        processImage()
    }

    companion object {
        /** The zoom buttons' choice: a new factor enhances the photo again at that factor. */
        @JvmStatic
        fun selectZoomFactor(viewModel: EnhanceViewModel, zoomFactor: Int) {
            if (viewModel.state.value.zoomFactor == zoomFactor) return
            viewModel.state.update { it.copy(zoomFactor = zoomFactor) }
            viewModel.processImage()
        }
    }

    fun processImage() {
        processJob?.cancel()
        processJob = viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            val file = ImageUtils.getTempImageFile()
            val result = IxveLioHelpers.runInBackground {
                apiService.enhanceImage(
                    MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaType())),
                    MultipartBody.Part.createFormData("zoom_factor", state.value.zoomFactor.toString()),
                )
            }
            val output = (result as? CustomResult.Success)?.data?.outputImages?.firstOrNull()
            if (output == null) {
                state.update { it.copy(isLoading = false) }
                emitError((result as? CustomResult.Error)?.errorCode ?: 1400, RetryAction { processImage() })
                return@launch
            }
            val path = withContext(Dispatchers.IO) {
                ImageUtils.saveBitmapToTempFile(BitmapLoader.load(appContext, output), "enhance", Bitmap.CompressFormat.PNG)
            }
            val faces = withContext(Dispatchers.IO) { faceInfos((result as CustomResult.Success).data.faces.orEmpty()) }
            state.update { it.copy(isLoading = false, outputPath = path, faces = faces, selectedFace = null) }
        }
    }

    /** Each face's enhanced crop; only a premium user may use them, for others they are locked. */
    private fun faceInfos(faces: List<AdditionFaceResponse>) = faces.mapIndexed { index, face ->
        FaceInfo(index, face.faces?.firstOrNull()?.let { BitmapLoader.load(appContext, it) }, PrefsHelper.isPremium())
    }

    /** The faces list's choice: a face's enhanced crop (an unlocked face only), or the whole image again. */
    fun dispatch(action: FacesAction) {
        when (action) {
            is FaceSelected -> if (state.value.faces.getOrNull(action.faceId)?.unlocked == true) state.update { it.copy(selectedFace = action.faceId) }
            ResetZoom -> state.update { it.copy(selectedFace = null) }
        }
    }

    /** Saves the enhanced image to the gallery; a save counts toward the day's enhance limit. */
    fun saveImage() {
        val path = state.value.outputPath ?: return
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) { ImageUtils.saveBitmapToGallery(ImageUtils.decodeImageFile(path)) }
            if (saved != null) saveCounterUpdateJob("enhance_image")
            state.update { it.copy(saved = saved) }
        }
    }
}
