/*
 * Collects uiState7 with collectLatest, so a still-running GzipSliceStream call is cancelled when
 * a newer state arrives.
 */
package app.removeobject

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.RemoveObjectActivity

private suspend fun WatchedStateCollector(activity: RemoveObjectActivity) {
    activity.viewModel.uiState7.collectLatest(GzipSliceStream(activity))
}
