/*
 * Handles a tap on a ratio item by applying that ratio to the activity and logging its text.
 */
package ixvelio.app.remove.screen.profilephoto

import androidx.core.os.bundleOf
import analytics.AnalyticsLogger
import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.screen.profilephoto.ProfilePhotoActivity.Companion.applyRatio

class ProfilePhotoRatioSelectHandler(
    private val activity: ProfilePhotoActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as ProfilePhotoConfig.ProfilePhotoRatio).let {
            activity.applyRatio(it)
            // The logged size is the ratio's text.
            AnalyticsLogger.getInstance().logEvent("PROFILE_PHOTO_CLICK_SIZE", bundleOf("size" to it.text))
        }
    }
}
