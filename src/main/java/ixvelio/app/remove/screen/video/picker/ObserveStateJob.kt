package ixvelio.app.remove.screen.video.picker

/**
 * Collects view model state until the calling coroutine is cancelled, because a StateFlow never
 * completes.
 */
internal suspend fun ObserveStateJob(activity: VideoPickerActivity) {
    val stateFlow = activity.toolViewModel.stateFlow
    stateFlow.collect(VideoPickerAlbumsContinuation(activity))
}
