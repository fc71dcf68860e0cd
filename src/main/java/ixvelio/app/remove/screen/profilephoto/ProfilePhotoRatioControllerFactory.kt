/*
 * Builds the ratio list controller from remote config and wires selection to
 * ProfilePhotoRatioSelectHandler.
 */
package ixvelio.app.remove.screen.profilephoto

import app.image.ops.RemoteConfigs

/**
 * Tạo controller danh sách tỉ lệ ảnh từ cấu hình remote.
 */
class ProfilePhotoRatioControllerFactory(
    private val activity: ProfilePhotoActivity,
) : Function0<ProfilePhotoRatioEpoxyController> {
    override fun invoke(): ProfilePhotoRatioEpoxyController {
        val controller = ProfilePhotoRatioEpoxyController()
        // A null ratios list from remote config gives an empty list.
        controller.items = RemoteConfigs.getProfilePhotoConfig().ratios.let { it ?: emptyList() }
        controller.callbacks = ProfilePhotoRatioSelectHandler(activity)
        return controller
    }
}
