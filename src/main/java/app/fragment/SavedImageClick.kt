/*
 * Logs a saved-image popup click, then runs onAction. Kind 0 logs
 * POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE and any other kind logs POPUP_SAVED_IMAGE_CLICK_GO_HOME, each
 * with session_id and image_id.
 */
package app.fragment

import android.os.Bundle
import analytics.AnalyticsLogger

internal class SavedImageClick(
    private val sessionId: String?,
    private val imageId: String?,
    private val onAction: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        this.track()
    }

    fun track() {
        when (this.kind) {
            0 -> {
                Bundle()
                AnalyticsLogger.getInstance().logEvent("POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE", Bundle().apply {
                    // Null ids are logged as empty strings, so both keys are always present in the
                    // event.
                    this.putString("session_id", this@SavedImageClick.sessionId ?: "")
                    this.putString("image_id", this@SavedImageClick.imageId ?: "")
                })
                // Runs after logEvent returns; an exception from logging would skip it.
                this.onAction.invoke()
            }
            else -> {
                Bundle()
                AnalyticsLogger.getInstance().logEvent("POPUP_SAVED_IMAGE_CLICK_GO_HOME", Bundle().apply {
                    this.putString("session_id", this@SavedImageClick.sessionId ?: "")
                    this.putString("image_id", this@SavedImageClick.imageId ?: "")
                })
                this.onAction.invoke()
            }
        }

    }
}
