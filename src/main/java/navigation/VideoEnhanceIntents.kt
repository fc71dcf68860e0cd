package navigation

import android.content.Context
import android.content.Intent
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

/** The enhancer screen's intent: it reads the new task from its KEY_TASK extra. */
object VideoEnhanceIntents {
    fun create(context: Context, task: EnhanceVideoTask): Intent =
        Intent(context, VideoEnhancerActivity::class.java).putExtra("KEY_TASK", task)
}
