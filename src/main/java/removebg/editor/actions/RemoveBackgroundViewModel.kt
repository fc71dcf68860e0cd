package removebg.editor.actions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.fragment.SubscriptionViewModel
import app.fragment.saveCounterUpdateJob
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import app.ui2.IxveLioHelpers
import errors.ErrorState
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import errors.NetworkError
import android.net.Uri
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * RemoveBackgroundActivity's view model. The photo set in [inputImage] goes to the backend's
 * remove-background call; its cut-out gives the mask the screen's brush refines. The coroutines of
 * this package apply the refined mask ([ProcessMaskedImageCoroutine] for the preview, written to
 * [resultPath]) and save the result over the chosen background ([SaveResultImageCoroutine]).
 */
class RemoveBackgroundViewModel(
    val imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    val apiService: ApiService
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    val editorState = MutableStateFlow(EditorState())

    val imageProcessor = MaskImageProcessor(imageUtils, { editorState.value.maskedImage }, { editorState.value.background })

    /** The photo to cut out; the first one set starts the backend call. */
    val inputImage = MutableStateFlow<File?>(null)

    /** The last brush-refined cut-out (PNG path). */
    val resultPath = MutableStateFlow<String?>(null)

    /** The refined cut-out over the chosen background, as the screen previews it. */
    val preview = MutableStateFlow<Bitmap?>(null)

    val loading = MutableStateFlow(false)

    /** The mask file the backend's cut-out gave. */
    val maskPath: String? get() = editorState.value.maskImagePath

    /** The last masked result written as a PNG (SaveMaskedResultCoroutine): the edit-background screen's file. */
    val maskedResultPath = MutableStateFlow<String?>(null)

    /** Errors to show: the backend's code (1400, 1500, 1600) and what failed. */
    val messages = MutableSharedFlow<Pair<Int, ErrorState>>(extraBufferCapacity = 1)

    /** What the main editor fragment shows (its ButtonStateCollector): photo, mask, brush, a save, saves left. */
    val uiState = MutableStateFlow(MainEditorUiModel())

    /** The errors as the editor shows them: no connection (1600) as NetworkError. */
    val errorFlow: Flow<ErrorState> = messages.map { (code, error) -> if (code == 1600) NetworkError else error }

    /** The processing banner. */
    val bannerState: StateFlow<Boolean> get() = loading

    /** The brushed cut-out over the chosen background. */
    val imageState: StateFlow<Bitmap?> get() = preview

    /** The original photo shown over the cut-out (the compare overlay held). */
    val overlayState = MutableStateFlow(false)

    init {
        viewModelScope.launch { ObserveInputImageCoroutine(this@RemoveBackgroundViewModel) }
        // The editor's state as the fragment shows it; a save is announced there once.
        viewModelScope.launch {
            editorState.collect { state ->
                val left = dailyLimitConfig.getCounter("remove_background")?.let { it - (saveCounter?.getCounter("remove_background") ?: 0) }
                uiState.update {
                    it.copy(originalBitmap = state.maskedImage, maskBitmap = state.maskBitmap, counter = maxOf(0, left ?: 0),
                        isImageSaved = it.isImageSaved || state.isSaved, savedImage = state.saveResult ?: it.savedImage)
                }
                if (state.isSaved) editorState.update { s -> s.copy(isSaved = false) }
            }
        }
        viewModelScope.launch {
            combine(resultPath, editorState) { path, state -> path to state.background }
                .distinctUntilChanged()
                .collectLatest { (path, background) ->
                    preview.value = path?.let {
                        withContext(Dispatchers.Default) {
                            runCatching { imageProcessor.compose(imageUtils.decodeImageFile(it), background) }.getOrNull()
                        }
                    }
                }
        }
    }

    /** The editor's mask as brushed: saves the cut-out over the chosen background. */
    fun updateBitmap(mask: Bitmap) {
        viewModelScope.launch { SaveResultImageCoroutine(this@RemoveBackgroundViewModel, mask) }
    }

    /** True when [bitmap] (a brushed mask) keeps nothing: there is no cut-out to hand on. */
    fun ShortcutCheck(bitmap: Bitmap): Boolean {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.none { Color.alpha(it) != 0 }
    }

    /** The photo under the brushed [mask], written as a PNG: its path, or null when it can't be made. */
    fun ContainerAction(mask: Bitmap): String? {
        val photo = editorState.value.maskedImage ?: return null
        return imageProcessor.applyMask(photo, mask)?.let { imageProcessor.encodeToPng(it) }
    }

    /** The photo and its cut-out ([cutoutPath], else the backend's mask) as the MelvoVan editor takes them. */
    fun removedImageData(cutoutPath: String?): RemovedImageData? {
        val state = editorState.value
        val origin = state.originalImagePath ?: return null
        val mask = cutoutPath ?: state.maskImagePath ?: return null
        val full = Rect(0, 0, state.maskedImage?.width ?: 0, state.maskedImage?.height ?: 0)
        return RemovedImageData(Uri.fromFile(File(origin)), Uri.fromFile(File(mask)), Uri.fromFile(File(mask)),
            Uri.fromFile(File(mask)), Uri.fromFile(File(mask)), state.label, full, state.box ?: full)
    }

    /**
     * Loads the photo at [imagePath] and the cut-out at [maskPath] (its alpha is the mask) into the
     * editor; [rect] is the subject's box when known, else the mask's bounds. [reset] starts the
     * brush over (the reset button).
     */
    suspend fun reprocessImage(imagePath: String, maskPath: String, rect: Rect?, reset: Boolean, label: String? = editorState.value.label) {
        withContext(Dispatchers.Default) {
            val photo = imageUtils.decodeImageFile(imagePath)
            val cutout = imageUtils.decodeImageFile(maskPath)
            keepMask(photo, cutout, imagePath, rect, label)
        }
        if (reset) resultPath.value = null
    }

    fun showMessage(code: Int, error: ErrorState) {
        messages.tryEmit(code to error)
    }

    fun selectBackground(background: BackgroundChoice) {
        editorState.update { it.copy(background = background) }
    }

    /** A save done: it counts toward the day's limit of [action]. */
    suspend fun logEvent(action: String) {
        saveCounterUpdateJob(action)
    }

    /** Sends [inputImage] to the backend and keeps the photo, the cut-out's mask and their files. */
    suspend fun handleImageSelected() {
        val file = inputImage.value ?: return
        showLoading(this)
        val part = MultipartBody.Part.createFormData(
            "input_image", file.name, file.asRequestBody("image/*".toMediaType())
        )
        when (val result = IxveLioHelpers.runInBackground { apiService.removeBackground(part) }) {
            is CustomResult.Success -> withContext(Dispatchers.Default) { keepCutout(file, result.data) }
            is CustomResult.Error -> showMessage(result.errorCode, ProcessImageError)
        }
        hideLoading(this)
    }

    private fun keepCutout(file: File, response: RemoveBackgroundResponse) {
        val box = response.box?.takeIf { it.size == 4 }?.let { Rect(it[0], it[1], it[0] + it[2], it[1] + it[3]) }
        val bytes = response.outputImage?.substringAfter("base64,")?.let { Base64.decode(it, Base64.DEFAULT) }
        val cutout = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // A missing box, or one at most 2 px wide, counts as no subject found.
        if (box == null || box.width() <= 2 || cutout == null) {
            showMessage(1400, ProcessImageError)
            return
        }
        keepMask(imageUtils.decodeImageFile(file.path), cutout, file.path, box, response.obj)
    }

    private fun keepMask(photo: Bitmap, cutout: Bitmap, photoPath: String, box: Rect?, label: String?) {
        // The mask: black wherever the cut-out keeps a pixel, as opaque as the cut-out is there.
        val mask = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        Canvas(mask).apply {
            drawColor(Color.BLACK)
            drawBitmap(cutout, null, Rect(0, 0, photo.width, photo.height), Paint(Paint.FILTER_BITMAP_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            })
        }
        editorState.update {
            it.copy(
                originalImagePath = photoPath,
                maskImagePath = imageProcessor.encodeToPng(mask),
                maskedImage = photo,
                maskBitmap = mask,
                box = box ?: alphaBounds(mask),
                label = label
            )
        }
    }

    /** The box of the mask's opaque pixels. */
    private fun alphaBounds(mask: Bitmap): Rect {
        val w = mask.width
        val pixels = IntArray(w * mask.height).also { mask.getPixels(it, 0, w, 0, 0, w, mask.height) }
        val box = Rect(w, mask.height, 0, 0)
        pixels.forEachIndexed { i, p ->
            if (Color.alpha(p) > 127) box.union(i % w, i / w)
        }
        return box.apply { right += 1; bottom += 1 }
    }

    companion object {
        fun showLoading(viewModel: RemoveBackgroundViewModel) {
            viewModel.loading.value = true
        }

        fun hideLoading(viewModel: RemoveBackgroundViewModel) {
            viewModel.loading.value = false
        }
    }
}
