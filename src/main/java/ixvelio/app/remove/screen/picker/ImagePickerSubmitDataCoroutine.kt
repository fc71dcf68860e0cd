/*
 * Submits an empty PagingData, which holds no pages, to the picker controller.
 */
package ixvelio.app.remove.screen.picker

internal suspend fun ImagePickerActivity.submitData() {
    imagePickerController.submitData(androidx.paging.PagingData.empty())
}
