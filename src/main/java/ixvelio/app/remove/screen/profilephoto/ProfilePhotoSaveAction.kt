/*
 * Runs after the premium check. Type 0 saves on the IO dispatcher in the view model's scope, and
 * any other type calls share.
 */
package ixvelio.app.remove.screen.profilephoto

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hành động chạy sau khi qua kiểm tra premium: 0 lưu ảnh, còn lại chia sẻ ảnh.
 */
class ProfilePhotoSaveAction(
    private val type: Int,
    private val activity: ProfilePhotoActivity,
    private val photoInfo: ProfilePhotoInfo,
) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> {
                val viewModel = activity.viewModel
                val mode = ProfilePhotoSaveMode.SAVE
                // With no editing photo, the save does nothing.
                if (viewModel.editingPhoto.value != null) {
                    // The job is tied to viewModelScope, so clearing the view model cancels it.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.saveProfilePhoto(photoInfo, mode)
                    }
                }
            }
            else -> activity.viewModel.share(photoInfo)
        }
    }
}
