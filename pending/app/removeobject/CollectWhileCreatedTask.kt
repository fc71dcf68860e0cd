/*
 * Runs collectWhileCreatedBlock whenever the activity is at least CREATED, and cancels it when the
 * lifecycle drops below that.
 */
package app.removeobject

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import ixvelio.app.remove.screen.editor.RemoveObjectActivity

internal suspend fun collectWhileCreatedTask(activity: RemoveObjectActivity): Unit =
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) { collectWhileCreatedBlock(activity) }
