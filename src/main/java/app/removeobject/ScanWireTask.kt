/*
 * Runs automatic wire detection. Unlike the text scan, it has no availability or network check and
 * shows the wire scanning message at once. The IO call's response updates the wire mask, the
 * suggestion flag and the session id if none is set. A success ends in Detected or Idle, and an
 * error emits its code and ends in Idle.
 */
package app.removeobject

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.removeobject.state.ScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun scanWireTask(viewModel: RemoveObjectViewModel) {
    viewModel.setImageState(
        ScreenState.Loading(
            listOf(R.string.remove_wire_scanning_message)
        )
    )

    // scanWireCoroutine gets the existing sessionId, which may still be null.
    val response =
        withContext(Dispatchers.IO) { scanWireCoroutine(viewModel.sessionId, viewModel.scanService) }
    when (response) {
        is CustomResult.Success -> {
            val mask = response.data
            // update session
            if (viewModel.sessionId == null) {
                // A session id set by an earlier text or wire scan is kept.
                viewModel.sessionId = mask.sessionId
            }
            // update ui model
            val maskUrl = mask.maskUrl
            val suggestion = mask.detected
            // Only wireMask changes here, so a stored textMask survives a wire scan.
            viewModel.uiState.update { state ->
                state.copy(
                    shouldShowSuggestionMessage = suggestion,
                    wireMask = maskUrl,
                )
            }
            if (suggestion) {
                // mask detected
                viewModel.setImageState(ScreenState.Detected)
            } else {
                // no mask detected
                Firebase.analytics.logEvent("REMOVE_OBJECT_AUTOAI_WIRE_NO_WIRE", Bundle())
                viewModel.setImageState(ScreenState.Idle)
            }
            // The first-processed log follows every successful response, whether or not wires were
            // found.
            viewModel.logFirstProcessed()
        }
        is CustomResult.Error -> {
            val errorCode = response.errorCode
            // AutoAiMode.INSTANCE is the same action that the text scan attaches to its errors.
            viewModel.emitError(errorCode, AutoAiMode.INSTANCE)
            viewModel.setImageState(ScreenState.Idle)
        }
    }
}
