/*
 * Renders filter previews for one bitmap: it sets the view model to loading, clears the engine
 * image on the IO dispatcher, then loads the bitmap and publishes perform's id-to-URI map to
 * resultsFlow, then frees the image and returns to Idle.
 */
package ixvelio.app.remove.screen.photoeditor.filter

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import state.Idle
import state.Loading

class ApplyFilterLambda(
  loaderViewModel: FilterViewModel,
  data: Bitmap,
  filters: List<FilterItem>,
) : suspend (CoroutineScope) -> Unit {
  private val vm = loaderViewModel
  private val bitmap = data
  private val items = filters

  override suspend fun invoke(scope: CoroutineScope) {
    vm.uiState.update { Loading(true) }
    withContext(Dispatchers.IO) {
      vm.sessionLazy.value.filterEngine.deleteImage()
    }
    val engine = vm.sessionLazy.value.filterEngine
    engine.setImage(bitmap)
    val filtered = vm.perform(items)
    vm.resultsFlow.update { filtered }
    vm.sessionLazy.value.filterEngine.deleteImage()
    // The bitmap is recycled once rendering ends, so callers must not draw or reuse it afterwards.
    bitmap.recycle()
    vm.uiState.update { Idle }
  }
}
