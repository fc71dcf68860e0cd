package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.Album

/** Starts collecting the album's videos into the grid; the state observer keeps the job. */
fun VideoPickerActivity.launchAlbumCollection(album: Album): Job =
    lifecycleScope.launch { collectLifecycle(album) }

private suspend fun VideoPickerActivity.collectLifecycle(album: Album) {
    // Album collection is cancelled on STOP and starts over on each START.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        VideoPickerLoadContinuation(this@collectLifecycle, album, null).invoke(this, null)
    }
}
