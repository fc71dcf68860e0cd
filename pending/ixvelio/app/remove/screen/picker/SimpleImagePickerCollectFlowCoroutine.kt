/*
 * Collects the given album's photos, looked up by its id, into an o3_2 built from this activity
 * with 4.
 */
package ixvelio.app.remove.screen.picker

import album.Album
import androidx.compose.ui.platform.o3_2

internal suspend fun SimpleImagePickerActivity.collectAlbumPhotos(source: Album) {
    getToolViewModel().albumPhotos(source.id).collect(o3_2(this, 4))
}
