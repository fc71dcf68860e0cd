package app.photoeditor.state

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.core2.UndoRedoStacks
import app.editor.util.readRawResourceText
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import app.ui2.runOnIo
import app.work.isSameTool
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EditorSticker
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.photoeditor.EditorState
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool
import ixvelio.app.remove.screen.photoeditor.stickers.StickerTab
import ixvelio.app.remove.screen.photoeditor.stickers.pager.StickerItem

/**
 * When toolState is null nothing has been applied yet, so the getters fall back to DEFAULT_TOOL
 * and originUri.
 */
class EditorViewModel(
    @JvmField val imageDecoder: ImageUtils,
    private val subscriptions: SubscriptionRepository,
    private val context: Context,
    val uploader: ApiService,
) : SubscriptionViewModel(imageDecoder, subscriptions, context, uploader) {
    var cachedBitmap: Bitmap? = null
    override val bitmapHandler: ImageUtils
        get() = imageDecoder
    override val subscriptionRepository: SubscriptionRepository
        get() = subscriptions
    /**
     * Must be set before currentUri is read while toolState is still null.
     */
    lateinit var originUri: Uri
    var stickerTabs: List<StickerTab> = emptyList()

    val toolState = MutableStateFlow<EditorUiModel?>(null)

    @JvmField val uiState3 = MutableStateFlow(EditorSaveGalleryUiModel(null, false))

    /** Each editor state as it is applied. */
    val editorStates: Flow<EditorState> = toolState.filterNotNull().map { it.editorState }

    /** True while the compare button shows the untouched original over the edit. */
    val showOriginalState = MutableStateFlow(false)

    /** True while the intensity slider is shown. */
    val showSlider = MutableStateFlow(false)

    @JvmField val history = UndoRedoStacks<EditorState>()
    @JvmField val recentStates = LinkedHashSet<EditorState>()

    val currentTool: EditorTool
        get() = toolState.value?.editorState?.tool ?: DEFAULT_TOOL

    val currentToolState: EditorStateHolder?
        get() = toolState.value?.editorState?.state

    val currentUri: Uri
        get() = toolState.value?.editorState?.uri ?: originUri

    /**
     * Returns the state retargeted to the current tool, or null when applying it would change
     * nothing. Within one tool group a different uri or tool state counts; across groups only the
     * uri does, and the tool state is dropped.
     */
    fun stateIfChanged(state: EditorState): EditorState? {
        return if (state.tool.isSameTool(currentTool)) {
            if (state.uri != currentUri || state.state != currentToolState) {
                // Keep the uri and state, take the current tool
                state.copy(tool = currentTool)
            } else null
        } else {
            if (state.uri != currentUri)
                // Keep the uri, take the current tool and drop the tool state
                state.copy(tool = currentTool, state = null)
            else null
        }
    }

    /**
     * Sticker loading starts as soon as the view model is created.
     */
    val job = viewModelScope.launch { loadStickersCoroutine(this@EditorViewModel) }

    /**
     * && binds tighter than ||: any uri change counts, but a tool-state change counts only within
     * the current tool group.
     */
    fun hasPendingChanges(states: List<EditorState>) = states.any {
        it.uri != currentUri || it.tool.isSameTool(currentTool) && it.state != currentToolState
    }

    fun updateUri(uri: Uri?) {
        val state = history.peekUndo() ?: return
        // A new, different uri pushes a copy of the top undo state; otherwise that state is
        // re-applied with reload. An empty undo stack does nothing.
        // The new image (a crop's Apply) already holds the tool state's work (the filter baked in
        // when the crop opened), so that state is not carried over to be applied a second time.
        if (uri != null && uri != currentUri) pushState(state.copy(uri = uri, state = null), true)
        else viewModelScope.launch { updateEditorState(state, this@EditorViewModel, true) }
    }

    /**
     * A null state is ignored; any new state clears redo. Without addToHistory the state replaces
     * the current top of the undo stack instead of becoming a new undo step.
     */
    fun pushState(newState: EditorState?, forceReload: Boolean = false, addToHistory: Boolean = true) {
        if (newState == null) return
        recordState(newState, addToHistory)
        viewModelScope.launch { updateEditorState(newState, this@EditorViewModel, forceReload) }
    }

    /** As pushState, but the caller waits until the state is applied. */
    suspend fun saveStateCoroutine(newState: EditorState, addToHistory: Boolean) {
        recordState(newState, addToHistory)
        updateEditorState(newState, this, true)
    }

    private fun recordState(newState: EditorState, addToHistory: Boolean) {
        if (!addToHistory && history.undoStack.isNotEmpty()) history.undoStack.pop()
        history.undoStack.add(newState)
        history.redoStack.clear()
    }

    suspend fun loadStickers(): List<StickerTab> {
        val result = runOnIo { fetchConfigCoroutine(this@EditorViewModel) }
        val data: EditorSticker? = when (result) {
            is CustomResult.Success -> result.data as EditorSticker
            is CustomResult.Error -> {
                // Fall back to the bundled sticker list
                val configJson = context.resources.readRawResourceText(R.raw.editor_stickers)
                try {
                    Gson().fromJson<EditorSticker>(configJson, EditorStickerTypeToken().type)
                } catch (e: Exception) {
                    // Unparsable bundled JSON gives null, so the result is an empty tab list.
                    null
                }
            }
        }

        // A missing config still replaces stickerTabs, with an empty list.
        return (data?.stickerTab?.map { stickerTab ->
            StickerTab(stickerTab.stickers.map { StickerItem(it) }, stickerTab.iconUrl, -1)
        } ?: emptyList()).also {
            stickerTabs = it
        }
    }

    override fun onCleared() {
        Runtime.getRuntime().gc()
    }

    companion object {
        val DEFAULT_TOOL = EditorTool.FILTER
    }
}
