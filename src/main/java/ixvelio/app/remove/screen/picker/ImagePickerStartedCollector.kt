/*
 * Ties album collection to the activity lifecycle.
 */
package ixvelio.app.remove.screen.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import media.Album

/**
 * Runs the album collection while the activity is at least started.
 */
class ImagePickerStartedCollector(
  private val activity: ImagePickerActivity,
  private val imageSource: Album,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val state = Lifecycle.State.STARTED
    val lambda: suspend CoroutineScope.() -> Unit = { ImagePickerSuspendLambda(activity, imageSource, null).invoke(this, null) }
    // `repeatOnLifecycle` starts the block on reaching STARTED, cancels it when falling below
    // STARTED, restarts it on return, and suspends until the lifecycle is destroyed.
    activity.repeatOnLifecycle(state, lambda)
  }
}
