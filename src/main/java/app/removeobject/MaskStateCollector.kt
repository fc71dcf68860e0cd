/*
 * Forwards each bitmapFlow value, in order, to ScreenStateCollector built with 1.
 */
package app.removeobject

import ixvelio.app.remove.screen.editor.RemoveObjectActivity

internal suspend fun MaskStateCollector(activity: RemoveObjectActivity) {
    activity.viewModel.bitmapFlow.collect(ScreenStateCollector(activity, 1))
}
