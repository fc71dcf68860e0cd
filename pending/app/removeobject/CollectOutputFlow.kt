/*
 * Passes each new non-null output value of the activity's view model to processPayload.
 */
package app.removeobject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

import ixvelio.app.remove.screen.editor.RemoveObjectActivity

internal suspend fun collectOutputFlow(activity: RemoveObjectActivity) {
    // Repeated equal values are skipped, and collectLatest cancels an unfinished processPayload
    // once a newer value arrives.
    activity.viewModel.output
        .filterNotNull()
        .distinctUntilChanged()
        .collectLatest { processPayload(activity, it) }
}
