package restyle

import androidx.compose.ui.platform.o3_2
import ixvelio.app.remove.screen.restyle.RestyleActivity

/**
 * Suspends while collecting uiState and returns only when collection ends or is cancelled.
 */
internal suspend fun restyleStateCollector(activity: RestyleActivity) {
    activity.viewModel.uiState.collect(o3_2(activity, 6))
}
