/*
 * Waits one second, then hands the error result to the controller's reportError.
 */
package app.removebg.pipeline

import kotlinx.coroutines.delay
import ixvelio.app.remove.network.model.CustomResult

internal class DelayedErrorReport(
    private val controller: RemoveBgController,
    private val error: CustomResult.Error
) {

    suspend fun run() {
        delay(1000L)
        controller.reportError(error)
    }
}
