/*
 * Passes each extraLazy state to an ad-view updater; a newer state cancels the one in progress.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.collectLatest

internal suspend fun SimpleImagePickerActivity.observeHistory() {
    extraLazy.value.state.collectLatest(SimpleImagePickerAdViewUpdater(this))
}
