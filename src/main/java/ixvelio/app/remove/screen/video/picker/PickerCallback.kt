/*
 * Handles one kind of asynchronous result for the video picker activity, chosen by the kind given
 * at construction. Kinds 0 and 1 are permission-request results, 2 is a choice from the
 * update-permission sheet, and any other kind is a paging load-state update. The argument type
 * differs per kind, so a kind paired with the wrong argument fails the cast.
 */
package ixvelio.app.remove.screen.video.picker

import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates

class PickerCallback(
    private val activity: VideoPickerActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val granted = arg as Boolean
                if (granted) {
                    activity.toolViewModel.loadMedia()
                }
            }
            1 -> {
                val granted = arg as Boolean
                // Refreshes the partial-access banner before loading, because the new answer may
                // have widened access or kept it limited.
                activity.binding.layoutUpdatePermission.isVisible =
                    activity.permissionManager.hasPartialMediaAccess()
                if (granted) {
                    activity.toolViewModel.loadMedia()
                }
            }
            2 -> {
                val option = arg as VideoPickerOption
                when (option) {
                    VideoPickerOption.UPDATE_PERMISSION -> {
                        activity.permissionManager.requestPermissions(PickerCallback(activity, 1), false)
                    }
                    VideoPickerOption.GO_TO_SETTINGS -> {
                        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivity(intent)
                    }
                }
            }
            else -> {
                val loadStates = arg as CombinedLoadStates
                // Only the end of appending triggers a rebuild; every other load-state change is
                // ignored here.
                if (loadStates.append.endOfPaginationReached) {
                    activity.pickerController.requestModelBuild()
                }
            }
        }
    }
}
