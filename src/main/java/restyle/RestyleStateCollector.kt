/*
 * Renders each UI state that the view model emits, for as long as collection runs.
 */
package restyle

import ixvelio.app.remove.screen.restyle.RestyleActivity

internal suspend fun restyleStateCollector(activity: RestyleActivity) {
    activity.viewModel.uiState.collect { activity.render(it) }
}
