package ixvelio.app.remove.screen.photoeditor.filter

import android.content.Context
import android.net.Uri
import app.remove.service.ApiService
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import state.InitialState
import state.UiState
import ixvelio.app.remove.repository.SubscriptionRepository
import app.photoeditor.state.EditorAdjustState
import app.photoeditor.state.EditorFilterState
import app.photoeditor.state.EditorStateHolder
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustFilterItem
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustState

class FilterViewModel(
  val imageUtils: ImageUtils,
  override val subscriptionRepository: SubscriptionRepository,
  context: Context,
  private val apiService: ApiService,
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {
  @JvmField var job: Job? = null
  /** Loading(true) while the filter previews render, Idle after. */
  val uiState = MutableStateFlow<UiState>(InitialState)
  val resultsFlow = MutableStateFlow<Map<String, Uri>?>(null)
  /**
   * One processor, created on first use and shared by loading, previews and cleanup.
   */
  val sessionLazy = lazy { FilterImageProcessor(context) }

  /**
   * The adjustments the preview applies, in pass order; each emission rebuilds the preview. A
   * shared flow, so the same list with a moved intensity is emitted again.
   */
  val filters = MutableSharedFlow<List<AdjustFilterItem>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /** Each committed filter or adjustment, as the editor state it makes; null before the first. */
  val results = MutableStateFlow<EditorStateHolder?>(null)

  /** The filter or adjustment the intensity slider works on, and the tab it was picked in. */
  var selectedItem: FilterItem? = null
  var selectedTabId: String = ""

  /** Slider drag: the selected item takes the value and the preview is rebuilt. */
  fun updateIntensity(value: Float) {
    val item = selectedItem ?: return
    item.updateIntensity(value)
    filters.tryEmit(filters.replayCache.lastOrNull() ?: return)
  }

  /** Slider released: the value is committed as a new editor state. */
  fun applyIntensity(value: Float) {
    val item = selectedItem ?: return
    item.updateIntensity(value)
    results.value = if (item is AdjustFilterItem) {
      EditorAdjustState(AdjustState(item.id, LinkedHashMap(filters.replayCache.lastOrNull().orEmpty().associate { it.id to it.intensity })))
    } else {
      EditorFilterState(FilterState(selectedTabId, item.id, item.intensity))
    }
  }

  /**
   * Renders a preview for each filter, keyed by the filter id.
   */
  internal suspend fun perform(
    items: List<FilterItem>,
  ): Map<String, Uri> {
    // Previews render one after another, each on IO; if two items share an id, the later URI
    // replaces the earlier.
    return items.associate { item ->
      val filtered = withContext(Dispatchers.IO) {
        sessionLazy.value.createPreview(item)
      }
      item.id to filtered
    }
  }

  fun cleanup() {
    // The running job is cancelled before the engine image and image utils are released.
    job?.cancel()
    sessionLazy.value.filterEngine.deleteImage()
    imageUtils.deleteFilterThumbnails()
  }
}
