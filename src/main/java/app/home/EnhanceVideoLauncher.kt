/*
 * Chooses where the home screen goes next. It loads enhancement tasks, then opens the video
 * enhancer for the first task that is processing and passes its check, or falls back to the
 * activity's own launch path.
 */
package app.home

import app.enhance.VideoEnhancerIntents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.screen.home.HomeComposeActivity

internal class EnhanceVideoLauncher(
    private val activity: HomeComposeActivity
) {

    suspend fun invoke() {
        val downloader = activity.lazyHelper.value
        // Only getTasks runs on the IO dispatcher, and execution returns to the caller's context
        // before startActivity runs.
        val tasks = withContext(Dispatchers.IO) {
            downloader.getTasks()
        }
        val task: EnhanceVideoTask? = tasks
            .firstOrNull { it.isProcessing() && it.isValidCallCheckResult() }
        if (task != null) {
            activity.startActivity(
                VideoEnhancerIntents.newIntent(
                    activity,
                    task
                )
            )
        } else {
            // Also reached when the task list is empty.
            HomeComposeActivity.invokeSuperLaunch(activity)
        }
    }
}
