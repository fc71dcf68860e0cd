/*
 * Trims the video and stops if the trimmer returns no URI. Otherwise it resets the tool view
 * model's state and launches the enhance screen with a task that holds the current quality and the
 * trimmed file's path.
 */
package app.savevideo

import navigation.VideoEnhanceIntents
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerEditorActivity

class ExportTrimmedVideo(
    private val activity: VideoEnhancerEditorActivity
) {
    suspend operator fun invoke() {
        val uri = activity.binding.videoTrimmer.trimVideo() ?: return
        val intent = VideoEnhanceIntents.create(
            activity, EnhanceVideoTask(
                quality = activity.binding.qualityOption.currentQuality.value,
                originPath = uri.path
            )
        )
        activity.toolViewModel.resetState()
        activity.enhanceLauncher.launch(intent)
    }
}
