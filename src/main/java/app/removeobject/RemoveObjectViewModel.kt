/*
 * Holds the state of the object-removal screen and starts the coroutines that load and resize the
 * bitmap, scan for objects, erase selections, save and undo. Results flow out through four
 * channels. imageState holds the screen phase, uiState holds detected and suggested objects plus
 * flags, objectsFlow carries every object erased so far, and bitmapState holds the displayed
 * bitmap. Undo history lives in selectionHistory: pendingTasks stacks applied erase results with
 * the latest on top, and runningTasks receives undone ones. Most heavy work runs in top-level
 * suspend functions that take this view model as receiver or argument.
 */
package app.removeobject

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.core2.PrefsHelper
import app.editor.util.isNetworkAvailable
import app.editor.util.orFalse
import app.editor.util.peekOrNull
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageConfig
import app.image.ops.ImageSaveDependencies
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import app.image.ops.TaskStacks
import app.remove.service.ApiService
import app.removeobject.model.DetectedObject
import app.removeobject.model.EraseSelection
import app.removeobject.state.ScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.EraseObjectResponse
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlin.math.max
import kotlin.math.min

class RemoveObjectViewModel(
    override val bitmapHandler: ImageUtils,
    override val subscriptionRepository: SubscriptionRepository,
    @JvmField internal val context: Context,
    internal val appConfig: ApiService,
    internal val scanService: ImageSaveDependencies,
    @JvmField internal val sizeLimits: ImageConfig,
    @JvmField
    internal val selectionHistory: TaskStacks,
) : SubscriptionViewModel(
    bitmapHandler,
    subscriptionRepository,
    context,
    appConfig
) {

    @JvmField internal var dialogJob: ModelClassifier? = null
    @JvmField
    internal var savedImage: SaveImageResult? = null
    @JvmField
    internal var saveJob: Job? = null
    internal var loadImageJob: Job? = null
    internal var textDetectionJob: Job? = null
    @JvmField
    internal var resizedBitmap: Bitmap? = null

    /**
     * Stays null until the first successful scan fills it; later scans never overwrite it, and the
     * ID getters fall back to it while history is empty.
     */
    internal var sessionId: String? = null
    /**
     * Cleared whenever an erase result is stored or undone.
     */
    internal var hasPendingResult = false

    /**
     * Guards logFirstProcessed so the first-processed event fires at most once per view model
     * instance.
     */
    internal var firstTimeProcessed = true
    internal var pendingAutoStart = true
    internal var inProgress: Boolean =  true
    /**
     * Objects erased by the results currently in history; saveEraseResult adds each result's list,
     * removeSelection removes the undone one, and each change is re-emitted as a copied list.
     */
    internal val accumulatedObjects = ArrayList<DetectedObject>()

    @JvmField
    internal val imageState = MutableStateFlow<ScreenState>(ScreenState.Empty)
    /**
     * Starts with no detected objects, an empty suggestion list and every flag false.
     */
    @JvmField internal val uiState =
        MutableStateFlow<RemoveObjectUiModel>(
            RemoveObjectUiModel(null, emptyList<String>(), false, false, null, null, false, false, false, false)
        )

    /**
     * Has no replay, so a collector that subscribes later does not receive the list emitted before
     * it.
     */
    internal val objectsFlow = MutableSharedFlow<Collection<DetectedObject>>()
    internal val readonlyObjects = objectsFlow.asSharedFlow()

    internal val bitmapState = MutableStateFlow<Bitmap?>(null)
    internal val bitmapFlow = bitmapState.asStateFlow()

    @JvmField internal val enhanceEnabled: Boolean

    init {

        val remoteConfig = RemoteConfigs.getRemoveObjectConfig()
        val enableEnhance = remoteConfig.enableEnhance.orFalse()
        val disableEnhanceFreeUser = remoteConfig.disableEnhanceFreeUser.orFalse()
        // Enhance is off whenever remote config does not enable it; otherwise it is on when
        // PrefsHelper.runBlockingTrue() is true, off when free users are excluded, and on
        // otherwise. E.g. enableEnhance true, runBlockingTrue() false and disableEnhanceFreeUser
        // true gives false.
        enhanceEnabled = when {
            !enableEnhance -> false
            PrefsHelper.runBlockingTrue() -> true
            disableEnhanceFreeUser -> false
            else -> true
        }

        // Two separate launches let session observation and session data loading run concurrently
        // instead of one waiting on the other.
        viewModelScope.launch {
            observeSession(this@RemoveObjectViewModel)
        }

        viewModelScope.launch {
            loadSessionData(this@RemoveObjectViewModel)
        }

         val config  = RemoteConfigs.getOneDeviceConfig()
        val enableTextDetection = config.textDetection?.enable.orFalse()

        // Text detection starts only when remote config enables it; it runs on the IO dispatcher
        // and its job is kept in textDetectionJob.
        if (enableTextDetection) {
            textDetectionJob = viewModelScope.launch(Dispatchers.IO) {
               (ModelLoader(this@RemoveObjectViewModel, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }

    /**
     * Reads the session through getSessionId, so once history has entries the logged ID comes from
     * the top entry.
     */
    internal fun logFirstProcessed() {
        if (firstTimeProcessed) {
            val bundle = Bundle().apply {
                putString("session_id", getSessionId())
            }
            AnalyticsLogger.getInstance().logEvent("FIRST_TIME_PROCESSED_IMAGE", bundle)
            firstTimeProcessed = false
        }
    }

    /**
     * Turns one erase response into a new history entry. Missing editedImage fields stay null, a
     * null sessionId becomes empty, and isAutoAiMode is true exactly when resultSessionId is
     * non-empty.
     */
    @JvmName("saveEraseResult")
    internal suspend fun saveEraseResult(
        response: EraseObjectResponse,
        list: List<DetectedObject>,
        useTextPrompt: Boolean,
        useMaskPrompt: Boolean
    ) {
        val item = EraseSelection(
            imageUrl = response.editedImage?.image,
            maskUrl = response.editedImage?.mask,
            sessionId = response.sessionId.orEmpty(),
            resultSessionId = response.resultSessionId,
            imageId = response.editedImage?.imageId,
            objects = list,
            isAutoAiMode = !response.resultSessionId.isNullOrEmpty(),
            isManual = useMaskPrompt,
            isAutomatic = useTextPrompt
        )
        selectionHistory.pendingTasks.push(item)
        // Pushing a new result discards all previously undone entries.
        selectionHistory.runningTasks.clear()
        accumulatedObjects.addAll(list)
        // Emits a snapshot copy so later changes to accumulatedObjects do not alter what
        // collectors already received.
        objectsFlow.emit(accumulatedObjects.toList())
        hasPendingResult = false
        uiState.update {
            it.copy(
                isTextRemoved = selectionHistory.hasActiveTask(),
                isWireRemoved = selectionHistory.hasCompletedTask()
            )
        }
        setImageState(ScreenState.Done)
    }

    /**
     * Null input is ignored. Without enhance, the bitmap is shown as is and resizedBitmap is left
     * untouched. With enhance, two copies are made: an upload copy near currentSize when the
     * source is large enough, and a display copy capped at defaultSize.
     */
    internal fun updateBitmap(processed: Bitmap?) {
        if (processed == null){
           return
        }
        if (!enhanceEnabled) {
            bitmapState.value = processed
            return
        }
        val forUpload = run {
            // The upload copy is made only if currentSize exceeds defaultSize and the longer side
            // is at least currentSize - 2. E.g. with currentSize 2048 and defaultSize 1024, a
            // 3000x2000 bitmap qualifies (3000 >= 2046), while a 1500x1000 one yields null.
            val shouldResize = sizeLimits.currentSize > sizeLimits.defaultSize &&
                    max(processed.width, processed.height) >= sizeLimits.currentSize - 2

            if (!shouldResize) null
            else {
                val aspectRatio = processed.width.toFloat() / processed.height
                var width = processed.width
                var height = processed.height

                // The longer side is capped and the other is derived from the aspect ratio with
                // truncation; e.g. 3000x2000 (ratio 1.5) capped at 2048 becomes 2048x1365.
                if (aspectRatio > 1) { // Landscape
                    width = min(sizeLimits.currentSize, processed.width)
                    height = (width / aspectRatio).toInt()
                } else { // Portrait or square
                    height = min(sizeLimits.currentSize, processed.height)
                    width = (height * aspectRatio).toInt()
                }

                Bitmap.createScaledBitmap(processed, width, height, true)
            }

        }

        // Null whenever no upload copy was needed, which replaces any earlier copy.
        resizedBitmap = forUpload

        // Uses the same capping against defaultSize, and min keeps smaller bitmaps at their size.
        // E.g. 2000x3000 (ratio 0.667) with defaultSize 1024 becomes 682x1024, while 800x600 stays
        // 800x600.
        bitmapState.value = run {
            val aspectRatio = processed.width.toFloat() / processed.height
            var width = processed.width
            var height = processed.height

            if (aspectRatio > 1) { // Landscape
                width = min(sizeLimits.defaultSize, processed.width)
                height = (width / aspectRatio).toInt()
            } else { // Portrait or square
                height = min(sizeLimits.defaultSize, processed.height)
                width = (height * aspectRatio).toInt()
            }

            Bitmap.createScaledBitmap(processed, width, height, true)
        }
    }

    internal fun setImageState(state: ScreenState) {
        imageState.value = state
    }

    /**
     * Logs the click and returns the launched eraseObjectRequest job to the caller. Mode is Brush
     * whenever a mask bitmap is given, else AutoAI. removed_object_types joins the objects' string
     * forms with commas and keeps the first 100 characters.
     */
    @JvmName("onRemoveClick")
    internal fun onRemoveClick(
        selectedIds: List<String>,
        selectedObjects: List<DetectedObject>,
        maskBitmap: Bitmap?,
        brushedBitmap: Bitmap?,
        useTextPrompt: Boolean,
        useMaskPrompt: Boolean
    ): Job {
        val session = getSessionId()
        val imageId = getImageId()
        val mode = when {
          maskBitmap != null -> "Brush"
            else -> "AutoAI"
        }
        val bundle = Bundle().apply {
            putString("session_id",session)
            putString("image_id", imageId)
            putString("mode", mode)
            putString("removed_object_types", selectedObjects.joinToString(",").take(100))
        }
        AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_REMOVE",bundle)
        return viewModelScope.launch {
            eraseObjectRequest(this@RemoveObjectViewModel, maskBitmap,brushedBitmap, selectedIds,useTextPrompt,useMaskPrompt)
        }
    }

    /**
     * While selectionHistory.hasTasks() is false this returns sessionId rather than an image ID;
     * afterwards it returns the top pending entry's imageId. Null in either case becomes an empty
     * string.
     */
    fun getImageId(): String =
        when {
            selectionHistory.hasTasks().not() -> sessionId
            else -> selectionHistory.pendingTasks.peekOrNull()?.imageId
        }.orEmpty()

    /**
     * Makes the same choice as getImageId: the scan session ID until history has entries, then the
     * top entry's sessionId.
     */
    fun getSessionId(): String =
        when {
            selectionHistory.hasTasks().not() -> sessionId
            else -> selectionHistory.pendingTasks.peekOrNull()?.sessionId
        }.orEmpty()

    @JvmName("resetUiState")
    internal fun resetUiState() {
        uiState.update {
            it.copy(shouldShowSuggestionMessage = false)
        }
    }

    /**
     * Also called by removeSelection when undo leaves no history entries.
     */
    internal fun loadImage() {
        val bundle = Bundle().apply {
        }
        AnalyticsLogger.getInstance().logEvent("EDITOR_LOAD_IMAGE",bundle)
        loadImageJob = viewModelScope.launch {
            processBitmapTask(this@RemoveObjectViewModel)
        }
    }

    /**
     * The returned job is not kept, unlike those of loadImage and onRemoveClick.
     */
    internal fun onSaveClick(
        quality: SaveQuality,
        maskBitmap: Bitmap?
    ) {
        val session = getSessionId()
        val imageId = getImageId()

        Bundle().apply {

        }
        val bundle = Bundle().apply {
            putString("session_id",session)
            putString("image_id",imageId)
        }
        AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_CLICK_SAVE",bundle)

        viewModelScope.launch {
            saveImageTask(this@RemoveObjectViewModel, quality, maskBitmap)
        }
    }

    /**
     * Skips the scan if objects were already detected. Without network it sets Failed instead.
     * Otherwise the epoch-millisecond start time goes to scanObjectsCoroutine, which logs the
     * elapsed duration from it.
     */
    internal fun startScan() {
        val currentObjects = uiState.value.detectedObjects
        if (!currentObjects.isNullOrEmpty()) return

        if (!isNetworkAvailable(context)) {
            setImageState(ScreenState.Failed)
            return
        }

        val timestamp = System.currentTimeMillis().toDouble()
        viewModelScope.launch {
            scanObjectsCoroutine(timestamp)
        }
    }
}
