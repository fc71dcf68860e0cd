/*
 * Builds the share action of the saved-image popup: each call logs one analytics event with the
 * session and image ids, then asks the activity to share the saved image's URI.
 */
package callbacks

import analytics.AnalyticsLogger
import android.os.Bundle
import app.fragment.BaseToolActivity
import ixvelio.app.remove.data.SaveImageResult

/** The saved-image popup's share button: logs the click and shares the saved image. */
class SaveCallback(
    private val sessionId: String?,
    private val imageId: String?,
    private val activity: BaseToolActivity,
    private val result: SaveImageResult?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        AnalyticsLogger.getInstance().logEvent("POPUP_SAVED_IMAGE_CLICK_SHARE", Bundle().apply {
            // A null id is sent as an empty string, so the event carries both keys on every call.
            putString("session_id", sessionId ?: "")
            putString("image_id", imageId ?: "")
        })
        // A null result passes a null URI on to shareImage.
        activity.shareImage(result?.savedUri)
    }
}
