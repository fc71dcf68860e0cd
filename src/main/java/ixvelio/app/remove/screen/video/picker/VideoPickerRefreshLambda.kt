package ixvelio.app.remove.screen.video.picker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

private suspend fun VideoPickerViewModel.refresh() {
    var oldState: ImagePickerUiModel
    val newAlbums = withContext(Dispatchers.IO) {
        mediaQueryHelper.queryAlbums()
    }

    // An empty album list leaves the selected album null.
    val newAlbum = newAlbums.firstOrNull()
    // Retries until no other writer changed the state between the read and the set; the old state
    // itself is not reused.
    do {
        oldState = mutableUiStateFlow.value
    } while (!mutableUiStateFlow.compareAndSet(oldState, ImagePickerUiModel(newAlbums, newAlbum)))

}
