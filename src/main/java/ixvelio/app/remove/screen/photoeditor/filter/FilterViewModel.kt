package ixvelio.app.remove.screen.photoeditor.filter

import android.content.Context
import android.net.Uri
import app.remove.service.ApiService
import app.fragment.SubscriptionViewModel
import app.image.ops.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ixvelio.app.remove.repository.SubscriptionRepository

class FilterViewModel(
  override val imageUtils: ImageUtils,
  override val subscriptionRepository: SubscriptionRepository,
  private val context: Context,
  private val apiService: ApiService,
) : SubscriptionViewModel(imageUtils, subscriptionRepository, context, apiService) {
  var job: Job? = null
  val resultsFlow = MutableStateFlow<Map<String, Uri>?>(null)
  /**
   * One processor, created on first use and shared by loading, previews and cleanup.
   */
  val sessionLazy = lazy { FilterImageProcessor(context) }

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

  override fun cleanup() {
    // The running job is cancelled before the engine image and image utils are released.
    job?.cancel()
    sessionLazy.value.filterEngine.deleteImage()
    imageUtils.release()
  }
}
