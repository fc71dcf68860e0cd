package app.savevideo

import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse

/** One poll of the backend for the view model's current task (its id is read when this runs). */
internal class OverlayButton(
    private val viewModel: EnhanceVideoViewModel,
) : suspend () -> EnhanceVideoTaskResponse {
    override suspend fun invoke(): EnhanceVideoTaskResponse = viewModel.fetchTaskLambda().invoke()
}
