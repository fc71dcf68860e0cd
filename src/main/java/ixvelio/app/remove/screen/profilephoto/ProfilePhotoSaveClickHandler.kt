/*
 * Handles the save button by building ProfilePhotoInfo from the chosen colour, ratio and image
 * alignment. It logs the click, then saves directly for premium users. Other users get the daily
 * limit sheet or go through runOrShowPremium.
 */
package ixvelio.app.remove.screen.profilephoto

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.popup.DailyLimitSheet
import premium.PremiumManager
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity.Companion.runOrShowPremium

class ProfilePhotoSaveClickHandler(
    private val activity: ProfilePhotoActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val selectedColor =
            activity.colorController
                .selectedItem
        // The result is null unless both a colour and a ratio are selected, and then the click
        // does nothing and nothing is logged.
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
            // The click is logged before any premium or limit check, so it is counted even when
            // the save does not run.
            AnalyticsLogger.getInstance().logEvent(
                "PROFILE_PHOTO_CLICK_SAVE_IMAGE",
                bundleOf(
                    "color" to photoInfo.colorHex,
                    "size" to photoInfo.ratio.text
                )
            )
            // Premium users skip the limit check and save with the same steps as
            // ProfilePhotoSaveAction type 0.
            if (PremiumManager.isPremium()) {
                val viewModel = activity.viewModel
                val mode = ProfilePhotoSaveMode.SAVE
                if (viewModel.editingPhoto.value != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.saveProfilePhoto(photoInfo, mode)
                    }
                }
            } else if (activity.viewModel.isLimitReached("passport_maker")) {
                // The key "passport_maker" matches the one the counter branch of
                // ProfilePhotoEventHandler checks.
                DailyLimitSheet.show(activity.supportFragmentManager, "passport_maker")
            } else {
                // Type 0 makes the action save rather than share.
                activity.runOrShowPremium(
                    ProfilePhotoSaveAction(0, activity, photoInfo)
                )
            }
        }
    }
}
