/*
 * Runs startProcessing for action 0 and finishes the activity for any other action, so both alert
 * buttons in LoadVideoMetadata close the screen.
 */
package app.savevideo

import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity

class EditorCallback(
    private val activity: VideoEnhancerEditorActivity,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when(action) {
            0 -> {
                activity.startProcessing()
            }
            else -> activity.finish()
        }
    }
}
