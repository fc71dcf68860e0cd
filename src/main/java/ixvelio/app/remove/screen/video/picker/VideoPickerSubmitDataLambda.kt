/*
 * Empties the picker grid by submitting empty paging data to its controller.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.paging.PagingData

internal suspend fun VideoPickerActivity.clearGrid() {
    pickerController.submitData(PagingData.empty())
}
