/*
 * Reuses ImagePickerActivity unchanged, adding only a companion constant set to zero.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import ixvelio.app.remove.screen.picker.ImagePickerActivity

class RemoveBackgroundImagePickerActivity : ImagePickerActivity() {
    companion object {
        const val defaultValue = 0
    }
}
