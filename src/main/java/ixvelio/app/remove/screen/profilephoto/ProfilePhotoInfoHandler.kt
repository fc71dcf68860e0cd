/*
 * Shows the photo being edited and, when the photo carries a ratio, builds a ratio 3.5 cm wide. It
 * selects that ratio and applies it.
 */
package ixvelio.app.remove.screen.profilephoto

import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity.Companion.applyRatio

/**
 * Hiển thị ảnh đang chỉnh và chọn sẵn tỉ lệ theo ảnh (chiều rộng cố định 3.5 cm).
 */
class ProfilePhotoInfoHandler(
    private val activity: ProfilePhotoActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value does nothing, and a non-null value of another type throws
        // ClassCastException.
        value as EditingPhotoInfo?
        value?.let { info ->
            activity.binding.imProfile.setImageURI(
                info.uri
            )
            // For ratio 0.75 the height is 3.5 / 0.75, about 4.67, so the ratio is "3.5" by
            // roughly "4.67" cm.
            info.photoRatio?.let { ratio ->
                val detectedRatio = ProfilePhotoConfig.ProfilePhotoRatio(
                    3.5f.toString(),
                    (3.5f / ratio.toFloat()).toString(),
                    "cm"
                )
                // Save and share build ProfilePhotoInfo from this selection.
                activity.ratioController.selectedItem =
                    detectedRatio
                activity.applyRatio(
                    detectedRatio
                )
            }
        }
    }
}
