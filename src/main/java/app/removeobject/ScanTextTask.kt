/*
 * Runs automatic text detection. It stops in Idle if textDetectionCheck returns false and in
 * Offline when there is no network. Otherwise it shows the scanning message, calls
 * scanTextCoroutine on IO and maps the response into uiState and the screen state. A success keeps
 * any existing session id, records the text mask URL and the suggestion flag, and ends in Detected
 * or Idle. An error emits its code with AutoAiMode and ends in Idle.
 */
package app.removeobject

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.removeobject.state.ScreenState
import app.editor.util.isNetworkAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun scanTextTask(viewModel: RemoveObjectViewModel) {

    // The availability check runs before the network check, so an unavailable feature returns to
    // Idle even while offline.
    val available = withContext(Dispatchers.IO) { textDetectionCheck(viewModel) }
    if (!available) {
        viewModel.setImageState(ScreenState.Idle)
        return
    }

    // check network connection
    if (!isNetworkAvailable(viewModel.context)) {
        viewModel.setImageState(ScreenState.Offline)
        return
    }
    viewModel.setImageState(
        ScreenState.Loading(
            listOf(R.string.remove_text_scanning_message)
        )
    )

    // The current sessionId is passed as is and may be null on the first scan.
    val response =
        withContext(Dispatchers.IO) { scanTextCoroutine(viewModel.sessionId, viewModel.scanService) }
    when (response) {
        is CustomResult.Success -> {
            val mask = response.data
            // update session
            if (viewModel.sessionId == null) {
                viewModel.sessionId = mask.sessionId
            }

            // update ui model
            val maskUrl = mask.maskUrl
            val suggestion = mask.detected

            // The suggestion flag is written even when false, so an earlier true is cleared along
            // with the new text mask URL.
            viewModel.uiState.update { state ->
                state.copy(
                    shouldShowSuggestionMessage = suggestion,
                    textMask = maskUrl,
                )
            }

            if (suggestion) {
                // mask detected
                viewModel.setImageState(ScreenState.Detected)
            } else {
                // no mask detected
                Firebase.analytics.logEvent("REMOVE_OBJECT_AUTOAI_TEXT_NO_TEXT", Bundle())
                viewModel.setImageState(ScreenState.Idle)
            }
            // This runs for both detected and empty results, but not on errors.
            viewModel.logFirstProcessed()
        }
        is CustomResult.Error -> {
            val errorCode = response.errorCode
            // The error carries the response's code unchanged, and the screen still returns to
            // Idle afterwards.
            viewModel.emitError(errorCode, AutoAiMode.INSTANCE)
            viewModel.setImageState(ScreenState.Idle)
        }
    }
}
