package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import nq.Album

private suspend fun VideoPickerActivity.collectLifecycle(album: Album) {
    // Album collection is cancelled on STOP and starts over on each START.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectAlbum(album)
    }
}
