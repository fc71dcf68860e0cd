/*
 * Hands each adsHelper state to a new ad-view updater; a newer state cancels the one in progress.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ImagePickerActivity.observeHistory() {
    adsHelper.value.state.collectLatest { ImagePickerAdViewUpdater(this, null).invoke(it, null) }
}
