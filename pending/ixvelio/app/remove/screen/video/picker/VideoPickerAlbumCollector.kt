package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import m6.d3_2
import nq.Album

internal suspend fun VideoPickerActivity.collectAlbum(album: Album) {
    val pickerViewModel = viewModel
    val albumName = album.name
    // Each call builds a fresh Pager, so paging starts over for this album name.
    val selectedDataFlow = Pager(d3_2()) { pickerViewModel.createPagingSource(albumName) }
        .flow
        .cachedIn(pickerViewModel.viewModelScope)


    selectedDataFlow.collect { pickerController.submitData(it) }
}
