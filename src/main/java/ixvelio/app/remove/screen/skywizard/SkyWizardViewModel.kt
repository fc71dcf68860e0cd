package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.viewModelScope
import app.fragment.SubscriptionViewModel
import app.fragment.saveCounterUpdateJob
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import ixvelio.app.remove.repository.SubscriptionRepository
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qr.LoadingProgress

/**
 * The sky wizard's state: the photo, the sky mask the backend finds, the chosen sky and its
 * alpha, the sky's average colour laid over the photo, and the save.
 */
class SkyWizardViewModel(
    val imageUtils: ImageUtils, subscriptionRepository: SubscriptionRepository,
    context: Context, val apiService: ApiService
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {

    /** Sky alpha starts at 100 (the sky fully over the mask), the colour overlay at 0. */
    @JvmField val uiState = MutableStateFlow(
        SkyWizardUiModel(null, null, null, 0, null, 100f, 0f, null, null, null, false, false, null)
    )

    /** The chosen skies, newest on top; undo moves the top to [redoStack]. */
    @JvmField val undoStack = Stack<String>()
    @JvmField val redoStack = Stack<String>()

    /** The result of a rewarded ad (true when watched to the end). */
    val rewardedFlow = MutableStateFlow<Boolean?>(null)

    /** The sky picture last loaded for [SkyWizardUiModel.selectedItemId], composited on save. */
    var skyImage: Bitmap? = null

    /** Loads the picked photo (the picker's temp copy) as the image to edit (SkyWizardPrepareCoroutine). */
    fun loadImage() {
        viewModelScope.launch(block = SkyWizardPrepareCoroutine(this, null))
    }

    /** Starts the sky detection (SkyWizardDetectCoroutine). */
    fun detectSky() {
        viewModelScope.launch(block = SkyWizardDetectCoroutine(this, null))
    }

    /** Chooses a sky: it goes on the undo stack and clears the redo stack. */
    fun selectSky(id: String) {
        undoStack.push(id)
        redoStack.clear()
        uiState.update { it.copy(selectedSky = id) }
    }

    fun setSkyAlpha(alpha: Float) = uiState.update { it.copy(skyOpacity = alpha) }

    fun setAverageColorAlpha(alpha: Float) = uiState.update { it.copy(averageColorAlpha = alpha) }

    fun showMessage(messageResId: Int) = uiState.update { it.copy(progressLoading = LoadingProgress(messageResId)) }

    fun hideProgress() = uiState.update { it.copy(progressLoading = null) }

    /** Waits [millis] ms; [after] is the caller's completion marker and holds nothing. */
    suspend fun waitFor(millis: Long, @Suppress("UNUSED_PARAMETER") after: Any?) = delay(millis)

    /**
     * Whether a free user has used up today's sky saves; the save click then shows the daily-limit
     * sheet rather than the tier picker.
     */
    fun isFeatureUnlocked(editMode: String): Boolean = isLimitReached(editMode)

    /** Composites the sky into the photo and saves it to the gallery; the screen shows the result. */
    fun saveImage() {
        viewModelScope.launch {
            val state = uiState.value
            val photo = state.editBitmap ?: return@launch
            showMessage(0)
            val result = withContext(Dispatchers.IO) {
                imageUtils.saveBitmapToGallery(composite(photo, state.maskBitmap, skyImage, state))
            }
            if (result != null) saveCounterUpdateJob("sky_wizard")
            uiState.update { it.copy(progressLoading = null, saveImageResult = result, shouldShowSaveImagePopup = result != null) }
        }
    }

    companion object {
        /**
         * The picture the screen shows: the sky, scaled to the photo, laid over the mask's pixels
         * (mask red channel as weight) at skyAlpha percent; the sky's average colour laid over the
         * rest at averageColorAlpha percent, so the ground takes the new sky's light.
         */
        @JvmStatic
        fun composite(photo: Bitmap, mask: Bitmap?, sky: Bitmap?, state: SkyWizardUiModel): Bitmap {
            val w = photo.width
            val h = photo.height
            val out = IntArray(w * h)
            photo.getPixels(out, 0, w, 0, 0, w, h)
            val m = mask?.let { Bitmap.createScaledBitmap(it, w, h, true) }?.let { s -> IntArray(w * h).also { s.getPixels(it, 0, w, 0, 0, w, h) } }
            val s = sky?.let { Bitmap.createScaledBitmap(it, w, h, true) }?.let { b -> IntArray(w * h).also { b.getPixels(it, 0, w, 0, 0, w, h) } }
            val skyA = state.skyAlpha / 100f
            val tint = state.averageColor
            val tintA = state.averageColorAlpha / 100f
            for (i in out.indices) {
                val weight = if (m == null) 0f else Color.red(m[i]) / 255f
                var c = out[i]
                if (s != null) c = mix(c, s[i], weight * skyA)
                if (tint != null) c = mix(c, tint, (1f - weight) * tintA)
                out[i] = c
            }
            return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
        }

        private fun mix(a: Int, b: Int, t: Float): Int = Color.rgb(
            (Color.red(a) + (Color.red(b) - Color.red(a)) * t).toInt(),
            (Color.green(a) + (Color.green(b) - Color.green(a)) * t).toInt(),
            (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t).toInt(),
        )
    }
}
