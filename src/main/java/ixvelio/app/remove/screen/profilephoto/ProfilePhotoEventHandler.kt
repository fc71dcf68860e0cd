/*
 * Routes profile photo screen events to one handler whose behaviour is fixed by the type passed at
 * construction. Each branch casts the untyped value to what that event carries, then changes the
 * activity's views, logs analytics or calls the view model. Type 1 reads the download progress
 * state and sets its mode back to NONE after acting on it.
 */
package ixvelio.app.remove.screen.profilephoto

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import analytics.AnalyticsLogger
import ext.showSavedResult
import kotlinx.coroutines.flow.update
import qr.ProfilePhotoEvent

/**
 * Lambda xử lý các sự kiện của màn hình ProfilePhoto, phân nhánh theo [type]:
 * 0 chọn màu, 1 trạng thái lưu ảnh, 2 hiện/ẩn retry, 3 bộ đếm lượt, 4 nút back, còn lại nút retry.
 */
class ProfilePhotoEventHandler(
    private val type: Int,
    private val activity: ProfilePhotoActivity,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
        0 -> {
            // The cast throws ClassCastException if the value is not a String, and
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            val color = value as String
            activity.binding.cardPhoto.setCardBackgroundColor(Color.parseColor(color))
            AnalyticsLogger.getInstance().logEvent("PROFILE_PHOTO_CLICK_COLOR", bundleOf("color" to color))
            return Unit
        }
        1 -> {
            val state = value as SaveGalleryUiModel
            when (state.type) {
                ProfilePhotoSaveMode.SAVE -> {
                    activity.showSavedResult(state.saveImageResult)
                    // Setting the mode back to NONE means this state is acted on once, so a later
                    // emission of the same state does not show the saved result again.
                    activity.viewModel.downloadProgress.update { SaveGalleryUiModel.withType(it, ProfilePhotoSaveMode.NONE) }
                }
                ProfilePhotoSaveMode.SHARE -> {
                    activity.shareImage(state.saveImageResult?.savedUri)
                    // SHARE passes the saved Uri, which is null when there is no saveImageResult.
                    activity.viewModel.downloadProgress.update { SaveGalleryUiModel.withType(it, ProfilePhotoSaveMode.NONE) }
                }
                else -> Unit
            }
            return Unit
        }
        2 -> {
            val booleanValue = value as Boolean
            activity.binding.retryLayout.visibility = if (booleanValue) View.VISIBLE else View.GONE
            return Unit
        }
        3 -> {
            // A null count hides the counter.
            val count = value as Int?
            if (activity.viewModel.isLimitReached("passport_maker")) {
                activity.binding.counter.visibility = View.GONE
                activity.binding.diamond.visibility = View.VISIBLE
            } else {
                // With count 3 the counter shows "3"; with null it is hidden and its text is set
                // to "".
                activity.binding.counter.visibility = if (count == null) View.GONE else View.VISIBLE
                activity.binding.diamond.visibility = View.GONE
                activity.binding.counter.text = count?.toString() ?: ""
            }
            return Unit
        }
        4 -> {
            // finish() does not stop this method, so the back event is still logged.
            activity.finish()
            AnalyticsLogger.getInstance().logEvent("PROFILE_PHOTO_CLICK_BACK", Bundle())
            return Unit
        }
        else -> {
            // Every type other than 0 to 4 reaches this branch.
            activity.viewModel.startSave()
            return Unit
        }
    }
    }

    /** Closes the screen. */
    object Back : ProfilePhotoEvent

    /** Prepares the editing copy of the photo again after a failure. */
    object Retry : ProfilePhotoEvent
}
