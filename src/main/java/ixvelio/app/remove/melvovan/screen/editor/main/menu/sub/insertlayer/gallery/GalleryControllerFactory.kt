/*
 * Creates a gallery helper chosen by id. Id 0 gives the album list controller, 1 the image picker
 * controller, and any other value a permission helper bound to the host activity.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import ixvelio.app.remove.screen.picker.ImagePermissionHelper

class GalleryControllerFactory(
    private val owner: GalleryFragment,
    private val id: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (id) {
            0 -> GalleryCategoryController(owner)
            1 -> GalleryImagePickerController(owner)
            else -> ImagePermissionHelper(owner.requireActivity())
        }
    }
}
