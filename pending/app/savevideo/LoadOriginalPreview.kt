/*
 * Loads a preview of the task's original video off the main thread and sets it as the preview
 * container's placeholder.
 */
package app.savevideo

import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import vq.ImageLoader

class LoadOriginalPreview(private val task: EnhanceVideoTask,
                          private val activity: VideoEnhancerActivity
) : suspend () -> kotlin.Unit {
    override suspend fun invoke() {
        // A task without an origin path returns without setting any placeholder.
        val uri = task.originPath?.toUri() ?: return
        // ImageLoader runs as the block on the IO dispatcher, and only a non-null result is
        // applied to the binding.
        withContext(Dispatchers.IO, ImageLoader(activity, uri))
            ?.also {
                val binding = activity.binding
                binding.previewContainer.setPlaceholder(it)
            }
    }
}
