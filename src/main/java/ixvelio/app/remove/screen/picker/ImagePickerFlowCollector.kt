/*
 * Streams paging data for one album into the picker's controller until the coroutine is cancelled.
 */
package ixvelio.app.remove.screen.picker

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import media.Album

/**
 * Collects the photos of the given album into the picker activity.
 */
class ImagePickerFlowCollector(
  private val activity: ImagePickerActivity,
  private val imageSource: Album,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val albumPhotos = activity.getToolViewModel().albumPhotos(imageSource.id)
    val lambda: suspend (PagingData<media.ImageItem>) -> Unit = { activity.imagePickerController.submitData(it) }
    // `collect` suspends for as long as the flow lives, and each emitted `PagingData` replaces the
    // controller's content.
    albumPhotos.collect(lambda)
  }
}
