package ixvelio.app.remove.screen.video.picker

import androidx.paging.PagingData

private suspend fun VideoPickerActivity.submitData() {
    // An empty PagingData clears every item the picker controller shows.
    pickerController.submitData(PagingData.empty())
}
