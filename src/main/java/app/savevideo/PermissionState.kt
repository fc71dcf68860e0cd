package app.savevideo

import kotlinx.coroutines.flow.FlowCollector

/** Once the video upload has finished, the view model starts polling the task's result. */
internal class PermissionState(
    private val viewModel: EnhanceVideoViewModel,
    private val kind: Int,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) viewModel.scheduleTaskCheck()
    }
}
