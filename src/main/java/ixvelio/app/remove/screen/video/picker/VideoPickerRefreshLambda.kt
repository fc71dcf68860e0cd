/*
 * Queries albums on the IO dispatcher and publishes them with the first one selected, or null when
 * none exist.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

/** Reloads the albums in the view model's scope; earlier loads are not cancelled. */
fun VideoPickerViewModel.launchAlbumLoad(): Job = viewModelScope.launch { loadAlbums() }

private suspend fun VideoPickerViewModel.loadAlbums() {
    var oldState: ImagePickerUiModel
    val newAlbums = withContext(Dispatchers.IO) {
        handle.queryAlbums()
    }

    val newAlbum = newAlbums.firstOrNull()
    // Retries until compareAndSet succeeds; the new value does not depend on the old state, so a
    // concurrent write is simply replaced.
    do {
        oldState = stateFlow.value
    } while (!stateFlow.compareAndSet(oldState, ImagePickerUiModel(newAlbums, newAlbum)))

}
