/*
 * Clears the image picker grid by submitting empty paging data to the fragment's controller.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.paging.PagingData

class GalleryPagingSubmitJob(
    private val fragment: GalleryFragment
) {
    suspend operator fun invoke() {
        fragment.imagePickerController.submitData(PagingData.empty())
    }
}
