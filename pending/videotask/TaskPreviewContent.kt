/*
 * Deferred composable call that picks its target by kind: kind 0 renders VideoEnhancerHomeCard for
 * a TaskViewModel, and any other kind renders TimeLeftSubtitle for an EnhanceVideoTask, with
 * invoke forwarding to render.
 */
package videotask

import androidx.compose.runtime.Composer
import app.work.TimeLeftSubtitle
import app.work.VideoEnhancerHomeCard
import ixvelio.app.remove.network.model.EnhanceVideoTask

class TaskPreviewContent(private val firstArg: Int, private val changedBits: Int, private val kind: Int, private val target: Any) : Function2<Composer, Int, Unit> {
    fun render(composer: Composer?, i: Int) {
        when (kind) {
            // Argument roles swap between branches: here firstArg becomes the changed flags (low
            // bit set) and changedBits is passed next, while below firstArg is a plain argument.
            0 -> VideoEnhancerHomeCard(target as TaskViewModel, composer, androidx.compose.runtime.updateChangedFlags(firstArg or 1), changedBits)
            else -> TimeLeftSubtitle(target as EnhanceVideoTask, firstArg, composer, androidx.compose.runtime.updateChangedFlags(changedBits or 1))
        }
    }

    override fun invoke(composer: Composer, changed: Int) = render(composer, changed)
}
