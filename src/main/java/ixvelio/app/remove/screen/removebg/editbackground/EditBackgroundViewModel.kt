package ixvelio.app.remove.screen.removebg.editbackground

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import app.core2.PrefsHelper
import app.fragment.SubscriptionViewModel
import app.fragment.saveCounterUpdateJob
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import app.ui2.IxveLioHelpers
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.math.max

/** A background photo the list offers: [url] is an http url or a file path. */
data class BackgroundPhoto(val url: String?, val thumbnailUrl: String?)

/** The kinds of background the screen's tabs offer. */
sealed class BackgroundType {
    abstract val title: String

    data class Color(override val title: String, val backgroundColors: List<String>) : BackgroundType()

    data class Photo(override val title: String, val backgroundPhotos: List<BackgroundPhoto>, val hasPhotoPicker: Boolean) : BackgroundType()
}

/** A chosen photo background, as drawn (blurred when its group blurs). */
data class BackgroundBitmapResult(val url: String, val image: Bitmap?)

data class EditBackgroundUiState(
    val backgroundTypes: List<BackgroundType> = emptyList(),
    val group: Int = 0,
    val selectedItemId: String? = null,
    val sliderValue: Int = 0,
    val selectedTextureColor: String? = null,
    val backgroundBitmapResult: BackgroundBitmapResult? = null,
    val showOriginalBackground: Boolean = false,
    val isEnableOperationLayer: Boolean = true,
) {
    val backgroundType: BackgroundType? get() = backgroundTypes.getOrNull(group)
    val hasBackgroundImage: Boolean get() = backgroundBitmapResult != null || selectedTextureColor != null
}

object LaunchImagePicker
object LaunchImagePickerOneSelection
object LaunchRemoteImagePicker
object LaunchMagicCut

/** The upload action's callbacks: the photo tab's picker item. */
interface BackgroundSelectionCallbacks : BackgroundSelectionController.Callbacks {
    fun openImagePicker()
}

/** Listens to the background photo's transforms; the pad keeps them. */
class BackgroundTransformCallback(val fragment: EditBackgroundFragment) : transform.TransformCallback

/** Opens the background photo picker; its result comes back to [launcher]. */
fun Fragment.navigateToImagePicker(launcher: ActivityResultLauncher<Intent>, count: Int, oneSelection: Boolean) =
    launcher.launch(
        Intent(requireContext(), RemoveBackgroundImagePickerActivity::class.java)
            .putExtra("FEATURE", "remove_background").putExtra("SHOULD_SEND_RESULT", true)
            .putExtra("MAX_SELECTION", count).putExtra("ONE_SELECTION", oneSelection)
    )

/** The remote picker: the same picker, its result reported under [resultKey]. */
fun Fragment.navigateToRemoteImagePicker(launcher: ActivityResultLauncher<Intent>, count: Int, resultKey: String) =
    launcher.launch(
        Intent(requireContext(), RemoveBackgroundImagePickerActivity::class.java)
            .putExtra("FEATURE", "remove_background").putExtra("SHOULD_SEND_RESULT", true)
            .putExtra("MAX_SELECTION", count).putExtra("RESULT_KEY", resultKey)
    )

/**
 * The edit-background screen: the cut-out ([load]) over a colour, a photo (the backend's magic-cut
 * backgrounds or one picked) or the original photo blurred; the slider blurs a photo background;
 * undo and redo go through the choices; save draws the moved cut-out over the background at the
 * cut-out's size and writes it to the gallery within the day's remove-background limit.
 */
class EditBackgroundViewModel(
    val imageUtils: ImageUtils,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    val apiService: ApiService,
) : ViewModel() {
    /** The day's save counter and limits (the tools' own view model for them), cancelled with this one. */
    val subscription = SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService)
        .also { limits -> addCloseable { limits.viewModelScope.cancel() } }

    val uiStateFlow = MutableStateFlow(EditBackgroundUiState())
    val effectFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val magicCutBannerVisible = MutableStateFlow(false)

    /** A save's result, or the limit reached; [loaded]: the cut-out and the original photo. */
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val loaded = MutableStateFlow<Loaded?>(null)

    /** The choices made, the current one last (undo needs two). */
    val redoStates = ArrayDeque<EditBackgroundUiState>()

    /** The choices undone, the last undone last. */
    val undoStates = ArrayDeque<EditBackgroundUiState>()

    var cutout: Bitmap? = null
    var original: Bitmap? = null
    private val photoCache = mutableMapOf<String, Bitmap?>()

    /** The cut-out PNG at [path], the photo it was cut from (the picker's copy) and the background lists. */
    fun load(path: String) {
        viewModelScope.launch {
            cutout = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) }
            original = withContext(Dispatchers.IO) {
                imageUtils.getTempImageFile().takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }
            }
            loaded.value = Loaded(cutout, original)
            val blurred = original?.let { photo -> listOf(25, 50, 100).mapNotNull { blurFile(photo, it) } }.orEmpty()
            val remote = (IxveLioHelpers.runInBackground { apiService.fetchMagicCutBackgrounds() } as? CustomResult.Success)
                ?.data.orEmpty().map { BackgroundPhoto(it.url, it.thumbnailUrl) }
            uiStateFlow.value = EditBackgroundUiState(
                backgroundTypes = listOf(
                    BackgroundType.Color("Colors", COLORS),
                    BackgroundType.Photo("Photos", remote, hasPhotoPicker = true),
                    BackgroundType.Photo("Blurred", blurred, hasPhotoPicker = false),
                ),
                selectedItemId = COLORS.first(),
                selectedTextureColor = COLORS.first(),
            )
            redoStates.clear()
            undoStates.clear()
            redoStates.addLast(uiStateFlow.value)
            EditBackgroundLoadCoroutine(this@EditBackgroundViewModel)()
        }
    }

    private fun blurFile(photo: Bitmap, blur: Int): BackgroundPhoto? {
        val factor = 1f + blur / 4f
        val small = Bitmap.createScaledBitmap(photo, max(1, (photo.width / factor).toInt()), max(1, (photo.height / factor).toInt()), true)
        val path = imageUtils.saveBitmapToTempFile(Bitmap.createScaledBitmap(small, photo.width, photo.height, true), "blur$blur", Bitmap.CompressFormat.PNG)
        return path?.let { BackgroundPhoto(it, it) }
    }

    /** The tab chosen ([group]); the list shows its items. */
    fun selectGroup(group: Int) = uiStateFlow.update { it.copy(group = group) }

    /** Nothing to do when the list changes kind: each kind's items are known from [load]. */
    suspend fun onBackgroundTypeChanged(type: BackgroundType?) = Unit

    fun selectColor(color: String) {
        val colour = if (color.startsWith("#")) color else "#$color"
        uiStateFlow.update { state ->
            state.copy(backgroundTypes = state.backgroundTypes.map {
                if (it is BackgroundType.Color && colour !in it.backgroundColors) it.copy(backgroundColors = it.backgroundColors + colour) else it
            })
        }
        selectBackground(uiStateFlow.value.backgroundTypes.first { it is BackgroundType.Color }, colour)
    }

    /** [itemId] of [type] goes under the cut-out: a colour code, or a photo's url. */
    fun selectBackground(type: BackgroundType, itemId: String) {
        viewModelScope.launch {
            when (type) {
                is BackgroundType.Color -> uiStateFlow.update {
                    it.copy(selectedItemId = itemId, selectedTextureColor = itemId, backgroundBitmapResult = null)
                }
                is BackgroundType.Photo -> {
                    val image = photo(itemId)
                    uiStateFlow.update {
                        it.copy(selectedItemId = itemId, selectedTextureColor = null, backgroundBitmapResult = BackgroundBitmapResult(itemId, image))
                    }
                }
            }
            saveHistory()
        }
    }

    private suspend fun photo(url: String): Bitmap? = photoCache.getOrPut(url) {
        withContext(Dispatchers.IO) {
            runCatching {
                if (url.startsWith("http")) URL(url).openStream().use { BitmapFactory.decodeStream(it) } else BitmapFactory.decodeFile(url)
            }.getOrNull()
        }
    }

    /** The shadow under the cut-out, 0 to 100. */
    fun setSliderValue(value: Int) {
        if (value != uiStateFlow.value.sliderValue) uiStateFlow.update { it.copy(sliderValue = value) }
    }

    fun setShowOriginalBackground(show: Boolean) = uiStateFlow.update { it.copy(showOriginalBackground = show) }

    fun saveHistory() {
        redoStates.addLast(uiStateFlow.value)
        undoStates.clear()
    }

    fun undo() {
        if (redoStates.size < 2) return
        undoStates.addLast(redoStates.removeLast())
        uiStateFlow.value = redoStates.last().copy(group = uiStateFlow.value.group)
    }

    fun redo() {
        val next = undoStates.removeLastOrNull() ?: return
        redoStates.addLast(next)
        uiStateFlow.value = next.copy(group = uiStateFlow.value.group)
    }

    fun openMagicCut() {
        effectFlow.tryEmit(LaunchMagicCut)
    }

    fun setIsShowMagicCutBanner(show: Boolean) {
        magicCutBannerVisible.value = show
    }

    /** A photo picked for the background: it joins the photo list and is chosen. */
    fun newPhotoFromPickerFinished(resultCode: Int, data: Intent?) {
        val uri = data?.data?.takeIf { resultCode == Activity.RESULT_OK } ?: return
        viewModelScope.launch {
            val file = imageUtils.copyUriToCache(uri) ?: return@launch
            val copy = File(file.parentFile, "background_${System.currentTimeMillis()}.img").also { file.copyTo(it, true) }
            val item = BackgroundPhoto(copy.path, copy.path)
            uiStateFlow.update { state ->
                state.copy(backgroundTypes = state.backgroundTypes.map {
                    if (it is BackgroundType.Photo && it.hasPhotoPicker) it.copy(backgroundPhotos = listOf(item) + it.backgroundPhotos) else it
                })
            }
            selectBackground(uiStateFlow.value.backgroundTypes.first { it is BackgroundType.Photo && it.hasPhotoPicker }, copy.path)
        }
    }

    /**
     * Saves the cut-out, at [objectRect] of an [outputSize] image, over the chosen background. A
     * free user past the day's limit gets [LimitReached] instead.
     */
    fun saveToDevice(objectRect: RectF, outputSize: Size?) {
        val image = cutout ?: return
        if (!PrefsHelper.runBlockingTrue() && subscription.isLimitReached("remove_background")) {
            events.tryEmit(LimitReached)
            return
        }
        val size = outputSize ?: Size(image.width, image.height)
        val state = uiStateFlow.value
        viewModelScope.launch {
            val result = withContext(Dispatchers.Default) {
                val output = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                val paint = Paint(Paint.FILTER_BITMAP_FLAG)
                state.backgroundBitmapResult?.image?.let {
                    val scale = max(size.width / it.width.toFloat(), size.height / it.height.toFloat())
                    val (w, h) = it.width * scale to it.height * scale
                    canvas.drawBitmap(it, null, RectF((size.width - w) / 2, (size.height - h) / 2, (size.width + w) / 2, (size.height + h) / 2), paint)
                } ?: state.selectedTextureColor?.let { canvas.drawColor(runCatching { Color.parseColor(it) }.getOrDefault(Color.WHITE)) }
                canvas.drawBitmap(image, null, if (objectRect.isEmpty) RectF(0f, 0f, size.width.toFloat(), size.height.toFloat()) else objectRect, paint)
                imageUtils.saveBitmapToGallery(output, compressFormat = Bitmap.CompressFormat.PNG)
            }
            if (result != null) {
                subscription.saveCounterUpdateJob("remove_background")
                events.emit(Saved(result))
            }
        }
    }

    data class Loaded(val cutout: Bitmap?, val original: Bitmap?)
    data class Saved(val result: ixvelio.app.remove.data.SaveImageResult)
    object LimitReached

    companion object {
        val COLORS = listOf("#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0")
    }
}
