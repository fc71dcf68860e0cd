/*
 * Handles gallery events chosen by id and returns Unit. Id 0 takes a permission result, id 1 opens
 * the app settings, and any other id takes an ImagePickerUiModel, copies its albums and selection
 * into the category controller and starts collecting the selected album's photos.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

class GalleryEventHandler(
    private val owner: GalleryFragment,
    private val id: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (id) {
            0 -> {
                // Permission result: once granted, hide the prompt and load the albums
                if (value as Boolean) {
                    owner.binding.llPermission.visibility = View.GONE
                    owner.getViewModel().loadAlbums()
                }
            }

            1 -> {
                // Opens the system settings page of this app
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", owner.requireActivity().packageName, null)
                intent.data = uri
                owner.startActivity(intent)
            }

            else -> {
                // A value that is not an ImagePickerUiModel throws ClassCastException here.
                val state = value as ImagePickerUiModel
                owner.categoryController.albums = state.allAlbums
                val selectedAlbum = state.selectedAlbum
                owner.categoryController.selectedItem = selectedAlbum
                if (selectedAlbum != null) {
                    // An active pickerJob is cancelled before the new collection starts, so it
                    // does not keep feeding the picker.
                    if (owner.pickerJob?.isActive == true) {
                        owner.pickerJob?.cancel()
                    }
                    // The collection runs in the fragment's lifecycleScope, so it ends when that
                    // scope is cancelled.
                    owner.lifecycleScope.launch {
                        AlbumSelectionObserver(owner, selectedAlbum)()
                    }
                }
            }
        }
        // Unit is returned only to satisfy the (Any?) -> Any signature.
        return Unit
    }
}
