package restyle

import androidx.lifecycle.Lifecycle
import ixvelio.app.remove.screen.restyle.RestyleActivity
import ui.ViewBindings

/**
 * Passes STARTED as the lifecycle state for running restyleStartedBlock on this activity.
 */
internal suspend fun startedStateLauncher(activity: RestyleActivity) {
    ViewBindings.repeatOnLifecycle(activity, Lifecycle.State.STARTED) {
        restyleStartedBlock(activity)
    }
}
