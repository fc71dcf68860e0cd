/*
 * Runs the album loader for source each time the activity reaches STARTED and cancels it when the
 * activity stops; suspends until the lifecycle is destroyed.
 */
package ixvelio.app.remove.screen.picker

import album.Album
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun SimpleImagePickerActivity.observeLifecycle(source: Album) {
    repeatOnLifecycle(Lifecycle.State.STARTED, SimpleImagePickerAlbumLoader(this, source))
}
