/*
 * Collects the tool view model's state flow for as long as the calling coroutine runs, handing
 * each state to VideoPickerAlbumsContinuation. collectLatest cancels work on an older state when a
 * newer one arrives.
 */
package ixvelio.app.remove.screen.video.picker

import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ObserveStateJob(activity: VideoPickerActivity) {
    val stateFlow = activity.toolViewModel.stateFlow
    @Suppress("UNCHECKED_CAST")
    stateFlow.collectLatest(VideoPickerAlbumsContinuation(activity, null) as suspend (ImagePickerUiModel) -> Unit)
}
