/*
 * Handles the share button. It builds ProfilePhotoInfo the same way as the save handler and logs
 * the click. A photo that matches an existing result is shared at once, and any other photo goes
 * through runOrShowPremium.
 */
package ixvelio.app.remove.screen.profilephoto

import androidx.core.os.bundleOf
import analytics.AnalyticsLogger
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity.Companion.runOrShowPremium

class ProfilePhotoShareClickHandler(
    private val activity: ProfilePhotoActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val selectedColor =
            activity.colorController
                .selectedItem
        // The result is null if either the colour or the ratio is unselected, and then nothing is
        // shared or logged.
        val photoInfo =
            selectedColor
                ?.let { color ->
                    activity.ratioController
                        .selectedItem
                        ?.let { ratio ->
                            ProfilePhotoInfo(
                                color,
                                ratio,
                                activity.getImageAlignment()
                            )
                        }
                }
        if (photoInfo != null) {
            // Ảnh đã được tạo trước đó thì chia sẻ ngay, không cần kiểm tra premium
            if (activity.viewModel.results.any { it.photoInfo == photoInfo }) {
                activity.viewModel.share(photoInfo)
            } else {
                // Type 1 makes the action call share.
                activity.runOrShowPremium(
                    ProfilePhotoSaveAction(1, activity, photoInfo)
                )
            }
            // Logging runs after either path.
            AnalyticsLogger.getInstance().logEvent(
                "PROFILE_PHOTO_CLICK_SHARE_IMAGE",
                bundleOf(
                    "color" to photoInfo.colorHex,
                    "size" to photoInfo.ratio.text
                )
            )
        }
    }
}
