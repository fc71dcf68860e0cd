package sharing

import analytics.AnalyticsLogger
import android.os.Bundle
import app.fragment.BaseToolActivity
import app.fragment.ShareDialogAction

/**
 * The saved-image popup was cancelled (back or an outside tap): the close is logged and the
 * share-the-app popup gets its chance (it shows at most once, see ShareDialogAction).
 */
class ShareCallback(
    private val sessionId: String?,
    private val imageId: String?,
    private val activity: BaseToolActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        AnalyticsLogger.getInstance().logEvent("POPUP_SAVED_IMAGE_CLICK_CLOSE", Bundle().apply {
            putString("session_id", sessionId ?: "")
            putString("image_id", imageId ?: "")
        })
        ShareDialogAction(activity, 0).showShareDialog()
    }
}
