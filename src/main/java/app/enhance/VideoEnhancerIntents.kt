package app.enhance

import android.content.Context
import android.content.Intent
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

/** The video enhancer's screen on a task already sent (its result, or its progress while it runs). */
object VideoEnhancerIntents {
    fun newIntent(context: Context, task: EnhanceVideoTask): Intent =
        Intent(context, VideoEnhancerActivity::class.java).putExtra("KEY_TASK", task)
}
