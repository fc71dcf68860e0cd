/*
 * Loads the album list on the IO dispatcher, then publishes it together with its first album as
 * the picker's state.
 */
package ixvelio.app.remove.screen.picker

import data.LoadAlbumsBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.Album

/**
 * Loads the albums off the main thread and selects the first one.
 */
class AlbumListLoader(private val viewModel: ImagePickerViewModel) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val repository = viewModel.dispatcher
    val list: List<Album> = withContext(Dispatchers.IO, LoadAlbumsBlock(repository))
    // An empty list leaves the selected album null.
    val firstAlbum = list.firstOrNull()
    val albumsState = viewModel.albumsState
    // Compare-and-set loop: the new model replaces any concurrent value, retrying until the swap
    // succeeds.
    while (true) {
      val value = albumsState.value
      if (albumsState.compareAndSet(
          value,
          ImagePickerUiModel(list, firstAlbum))
      ) {
        return
      }
    }
  }
}
