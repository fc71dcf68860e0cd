/*
 * Waits one second, then resets the tool view model's state unless its enhance job still reports
 * itself active.
 */
package app.savevideo

import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import app.editor.util.orFalse

class EnhanceDelayCheck(
    private val activity: VideoEnhancerActivity
) {
    suspend operator fun invoke() {
        delay(1000L)
        if (activity.toolViewModel.enhanceJob?.isActive.orFalse().not()) {
            activity.toolViewModel.resetState()
        }
    }
}
