package ixvelio.app.remove.screen.profilephoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.fragment.SubscriptionViewModel
import app.fragment.saveCounterUpdateJob
import app.core2.IS_PREMIUM
import app.util.dataStore
import kotlinx.coroutines.flow.map
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uistate.ScreenEvent
import kotlinx.coroutines.withContext
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio
import ixvelio.app.remove.repository.SubscriptionRepository
import app.remove.service.ApiService

class ProfilePhotoViewModel(
    private val imageHelper: ImageUtils, subscriptionRepository: SubscriptionRepository,
    @JvmField val context: Context, private val apiService: ApiService
) : SubscriptionViewModel(imageHelper, subscriptionRepository, context, apiService) {

    lateinit var originUri: Uri
    /**
     * A cache of finished renders matched by photoInfo equality, so repeat shares reuse the saved
     * file.
     */
    val results: MutableSet<SaveGalleryUiModel> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val editingPhoto = MutableStateFlow<EditingPhotoInfo?>(null)
    val saveImage = editingPhoto.asStateFlow()
    val downloadProgress =
        MutableStateFlow(SaveGalleryUiModel(null, null, ProfilePhotoSaveMode.NONE))
    val savePhotoAnalytics = MutableStateFlow(false)

    /** The save's state: LoadingState while SaveToGallerySuspendFunction renders and saves, then IdleState. */
    @JvmField val uiState = MutableStateFlow<Any>(state.IdleState)

    // The names SaveToGallerySuspendFunction reads: the gallery, the saved renders and the last one.
    @JvmField val imageRepository: ImageUtils = imageHelper
    @JvmField val photoItems: MutableSet<SaveGalleryUiModel> = results
    @JvmField val photoItemState: MutableStateFlow<SaveGalleryUiModel> = downloadProgress

    /** A gallery save counts toward the day's [mode] limit. */
    fun trackEvent(mode: String) { viewModelScope.launch { saveCounterUpdateJob(mode) } }

    /** The photo on its colour at the chosen ratio (createProfileBitmap). */
    fun createCroppedBitmap(photoInfo: ProfilePhotoInfo): Bitmap = createProfileBitmap(photoInfo)

    /** [bitmap] at the print size of [ratio] (processResultImage). */
    fun scaleBitmap(bitmap: Bitmap, ratio: ProfilePhotoRatio): Bitmap = processResultImage(bitmap, ratio)

    /** The screen's controls while the passport upload runs (null before the first one). */
    val _uiState = MutableStateFlow<ScreenEvent?>(null)

    /** The stored premium state as it changes. */
    val userState = context.dataStore.data.map { UserState(it[IS_PREMIUM] ?: false) }

    /** The user's premium state, read from the stored flag only. */
    data class UserState(val isPremium: Boolean)

    fun getImageHelper(): ImageUtils {
        return imageHelper
    }

    fun startSave() {
        // Cleared at the start of every save attempt.
        savePhotoAnalytics.update { false }
        viewModelScope.launch {
            // A photo that cannot be read or copied sets the failed flag, which shows Retry.
            try {
                processPassportPhoto()
            } catch (e: Exception) {
                Timber.e(e)
                savePhotoAnalytics.update { true }
            }
        }
    }

    /** Keeps the backend's cut-out as the photo the screen edits (PNG, so the background stays clear). */
    suspend fun saveBitmapToStorage(bitmap: Bitmap) = saveEditedBitmap(bitmap)

    fun share(photoInfo: ProfilePhotoInfo) {
        val item = results.find { it.photoInfo == photoInfo }
        if (item != null) {
            downloadProgress.update { SaveGalleryUiModel.withType(item, ProfilePhotoSaveMode.SHARE) }
        } else {
            val saveMode = ProfilePhotoSaveMode.SHARE
            // Without an editing photo, nothing is rendered and the progress state is left
            // unchanged.
            if (editingPhoto.value != null) {
                viewModelScope.launch(Dispatchers.IO) {
                    val bitmap = processResultImage(createProfileBitmap(photoInfo), photoInfo.ratio)
                    val result = SaveGalleryUiModel(imageHelper.saveBitmapToGallery(bitmap), photoInfo, saveMode)
                    results.add(result)
                    downloadProgress.update { result }
                }
            }
        }
    }

    /**
     * Renders [photoInfo], saves it to the gallery and publishes the result with [mode]
     * (SaveToGallerySuspendFunction): the result replaces any earlier one for the same settings, a
     * gallery save counts toward the daily "passport_maker" limit, a failure is logged.
     */
    suspend fun saveProfilePhoto(photoInfo: ProfilePhotoInfo, mode: ProfilePhotoSaveMode) {
        SaveToGallerySuspendFunction(this, photoInfo, mode, null).invokeSuspend(Unit)
    }

    private companion object {
        // Draws the current photo onto a background of the chosen color with the chosen aspect ratio
        fun ProfilePhotoViewModel.createProfileBitmap(photoInfo: ProfilePhotoInfo): Bitmap {
            // Decodes the saved editing copy, not originUri.
            val originBitmap = imageHelper.decodeImageFile(editingPhoto.value?.uri?.path.orEmpty())
            val bitmapRatio = photoInfo.ratio
            val ratio = bitmapRatio.width.toFloat() / bitmapRatio.height.toFloat()
            // Width is kept and height follows the ratio, e.g. width 1000 at 3:4 gives height
            // 1333.
            var resultBitmap = Bitmap.createBitmap(
                originBitmap.width,
                (originBitmap.width / ratio).toInt(),
                Bitmap.Config.ARGB_8888
            )
            val imageMatrix = Matrix()
            if(photoInfo.photoGravity == ImageAlignment.BOTTOM) {
                 // The photo is shifted down so its bottom meets the canvas bottom, and any excess
                 // is cropped from the top. Otherwise it is drawn at the origin and cropped at the
                 // bottom.
                 imageMatrix.postTranslate(0f, (resultBitmap.height - originBitmap.height).toFloat())
            }
            val canvas = Canvas(resultBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // parseColor throws on a malformed hex string.
            paint.color = Color.parseColor(photoInfo.colorHex)
            // The background is filled before the photo so transparent pixels show the chosen
            // color.
            canvas.drawRect(0f, 0f, resultBitmap.width.toFloat(), resultBitmap.height.toFloat(), paint)
            canvas.drawBitmap(originBitmap, imageMatrix, paint)
            return resultBitmap
        }

        // Resizes to the configured dimension, otherwise scales to the print size of the ratio
        fun ProfilePhotoViewModel.processResultImage(originBitmap : Bitmap, photoRatio : ProfilePhotoRatio) : Bitmap {
            val dimension = RemoteConfigs.getProfilePhotoConfig().dimension
            if (dimension != null) {
                // A configured dimension overrides the ratio sizing, and the original is kept if
                // the resize returns null.
                return imageHelper.scaleToMaxSide(originBitmap, dimension) ?: originBitmap
            }
            // 118 px per cm is about 300 dpi. Any other unit is treated as inches, e.g. 3.5x4.5 cm
            // gives 413x531 px.
            val dpi = if(photoRatio.unit == "cm") 118 else 300
            val heightInDpi = (photoRatio.height.toFloat() * dpi).toInt()
            val widthInDpi = (photoRatio.width.toFloat() * dpi).toInt()
            return Bitmap.createScaledBitmap(originBitmap, widthInDpi, heightInDpi, true)
        }

        suspend fun ProfilePhotoViewModel.saveEditedBitmap(bitmap: Bitmap) {
            val uri = withContext(Dispatchers.IO) {
                imageHelper.saveBitmapToTempUri(bitmap, compressFormat = Bitmap.CompressFormat.PNG)
            }
            // If the save fails, the editing photo keeps its previous value.
            if (uri != null) {
                editingPhoto.update {
                    EditingPhotoInfo(uri, bitmap.width.toFloat() / bitmap.height)
                }
            }
        }
    }
}
