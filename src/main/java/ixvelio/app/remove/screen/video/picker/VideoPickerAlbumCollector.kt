/*
 * Streams one album's videos into the picker grid in pages of 30; the paging cache lives in the
 * local scope, and the call suspends until it is cancelled.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.PagingConfig
import kotlinx.coroutines.coroutineScope
import media.Album

internal suspend fun VideoPickerActivity.collectAlbum(album: Album) {
    val pickerViewModel = toolViewModel
    val albumName = album.id
    coroutineScope {
        val selectedDataFlow = Pager(PagingConfig(30)) { pickerViewModel.createPagingSource(albumName) }
            .flow
            .cachedIn(this)


        selectedDataFlow.collect { pickerController.submitData(it) }
    }
}
