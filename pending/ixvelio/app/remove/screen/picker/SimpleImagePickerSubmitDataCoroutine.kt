/*
 * Submits the value from gf.e_2.r() to the picker controller.
 */
package ixvelio.app.remove.screen.picker

internal suspend fun SimpleImagePickerActivity.submitData() {
    imagePickerController.submitData(gf.e_2.r())
}
