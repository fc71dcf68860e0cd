/*
 * Forwards each imageState value, in order, to ScreenStateCollector built with 0.
 */
package app.removeobject

import ixvelio.app.remove.screen.editor.RemoveObjectActivity

private suspend fun StateFlowCollector(activity: RemoveObjectActivity) {
    activity.viewModel.imageState.collect(ScreenStateCollector(activity, 0))
}
