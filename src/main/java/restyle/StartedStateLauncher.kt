/*
 * Runs restyleStartedBlock each time the activity reaches STARTED and cancels it when the activity
 * drops below STARTED.
 */
package restyle

import androidx.lifecycle.Lifecycle
import ixvelio.app.remove.screen.restyle.RestyleActivity
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun startedStateLauncher(activity: RestyleActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        restyleStartedBlock(activity)
    }
}
