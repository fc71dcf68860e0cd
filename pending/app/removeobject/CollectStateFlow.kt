/*
 * Sends every screen-state emission to a ScreenStateCollector bound to the activity.
 */
package app.removeobject

import ixvelio.app.remove.screen.editor.RemoveObjectActivity

internal suspend fun collectStateFlow(activity: RemoveObjectActivity) {
    activity.viewModel.screenState.collect(ScreenStateCollector(activity))
}
