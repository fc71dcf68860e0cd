/*
 * Deferred composable call that chooses by kind: 0 or 1 renders TaskStatusIcon, 2 or 3 renders
 * TaskStatusText, and anything else calls f_2.p with an h0.u0_2 target.
 */
package videotask

import androidx.compose.runtime.Composer
import app.work.TaskStatusIcon
import app.work.TaskStatusText
import ixvelio.app.remove.network.model.EnhanceVideoTask

class VideoTaskContent(private val flag: Boolean, private val target: Any, private val changedBits: Int, private val kind: Int) : Function2<Composer, Int, Unit> {
    /**
     * Fixing kind at 4 sends this constructor's objects to the else branch in render every time.
     */
    constructor(target: h0.u0_2, flag: Boolean, changedBits: Int) : this(flag, target, changedBits, 4)

    fun render(composer: Composer?, i: Int) {
        when (kind) {
            // Every branch passes the stored changedBits, with its lowest bit set, through
            // updateChangedFlags.
            0, 1 -> TaskStatusIcon(flag, target as EnhanceVideoTask, composer, androidx.compose.runtime.updateChangedFlags(changedBits or 1))
            2, 3 -> TaskStatusText(flag, target as EnhanceVideoTask, composer, androidx.compose.runtime.updateChangedFlags(changedBits or 1))
            else -> com.bumptech.glide.f_2.p(target as h0.u0_2, flag, composer, androidx.compose.runtime.updateChangedFlags(changedBits or 1))
        }
    }

    override fun invoke(composer: Composer, changed: Int) = render(composer, changed)
}
