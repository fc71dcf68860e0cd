/*
 * Hands each albums state to a fresh album updater; collectLatest cancels the previous updater
 * when a newer state arrives.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ImagePickerActivity.collectAlbumsState() {
    getToolViewModel().albumsState.collectLatest { ImagePickerAlbumUpdater(this, null).invoke(it, null) }
}
