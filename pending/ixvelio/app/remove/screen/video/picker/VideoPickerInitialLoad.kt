/*
 * Waits for the tracker state to report hasShown, then loads ads each time the activity is
 * started; each newer state cancels and restarts that wait.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

private suspend fun VideoPickerActivity.initialLoad() {
    trackerViewModel.state
        .collectLatest { state ->
            if (state.hasShown.not()) {
                return@collectLatest
            }
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                initialLoadAds()
            }
        }
}
