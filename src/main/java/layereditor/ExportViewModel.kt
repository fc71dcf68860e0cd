package layereditor

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.fragment.SubscriptionViewModel
import app.fragment.saveCounterUpdateJob
import app.image.ops.ImageUtils
import app.remove.service.ApiService
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import undo.UndoRedoManager

/**
 * The layer editor's tool view model: the undo/redo stacks, the states already saved (the editor
 * asks before leaving with changes not among them), the loading flag, the last editor event and
 * the export of the rendered canvas to the gallery, counted against the "snap_bg" daily limit.
 */
class ExportViewModel(
    val imageUtils: ImageUtils, subscriptionRepository: SubscriptionRepository,
    context: Context, apiService: ApiService
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {
    var templateId: String? = null

    val undoRedoManager = UndoRedoManager()

    /** The undo states that were current when the canvas was saved (null: the untouched start). */
    val savedStates = HashSet<UndoRedoLayerState?>()

    val loading = MutableStateFlow(false)

    /** The last event for the screen (an export's result); null while there is none. */
    val events = MutableStateFlow<Any?>(null)

    /**
     * Saves [bitmap] (the rendered canvas) to the gallery. The caller has passed the premium and
     * daily-limit checks; a successful save counts one "snap_bg" use and marks the current state
     * saved.
     */
    fun exportImage(bitmap: Bitmap) {
        viewModelScope.launch {
            loading.value = true
            val result: SaveImageResult? = withContext(Dispatchers.IO) { imageUtils.saveBitmapToGallery(bitmap) }
            if (result != null) {
                saveCounterUpdateJob("snap_bg")
                savedStates.add(undoRedoManager.currentState())
            }
            loading.value = false
            events.value = result
        }
    }
}
