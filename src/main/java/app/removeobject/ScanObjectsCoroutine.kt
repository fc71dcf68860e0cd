/*
 * Scans the current session for objects on the IO dispatcher while a two-message loading state is
 * shown, then applies the result. On success it fills the session ID if unset, publishes detected
 * and suggested objects and picks between the tooltip and the suggestion message. It then sets
 * Ready or Idle and logs the scan duration. An error goes to emitError in AutoAI mode and the
 * screen returns to Idle. Any other result leaves the Loading state in place.
 */
package app.removeobject

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsLogger
import app.core2.PrefsHelper
import app.removeobject.state.ScreenState
import app.util.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun RemoveObjectViewModel.scanObjectsCoroutine(startTime: Double) {

    setImageState(
        ScreenState.Loading(
            listOf(
                R.string.loading_scanning_object_message,
                R.string.loading_finding_suggestion_message
            )
        )
    )

    val result = withContext(Dispatchers.IO) {
        scanForObjects(sessionId, scanService)
    }

    when (result) {
        is CustomResult.Success -> {
            val data = result.data
            if (sessionId == null) {
                sessionId = data.sessionId
            }

            // The tooltip shows only for pro users with super erase enabled who have not seen it
            // yet. The stored flag is read through runBlocking, blocking the calling thread until
            // DataStore answers, and a missing key counts as not shown.
            val shouldShowSetting = uiState.value.let {
                it.isProUser && it.isSuperEraseEnabled && !runBlocking {
                    context.dataStore.data.first()[PrefsHelper.SUPER_ERASE_TOOLTIP_SHOWN] ?: false
                }
            }
            // The tooltip and the suggestion message never show together: when the tooltip shows
            // the message is off, otherwise the message shows if any suggested IDs exist.
            val shouldShowSuggestionMsg = shouldShowSetting.let {
                when (it) {
                    true -> false
                    else -> !data.suggestObjectIds.isNullOrEmpty()
                }
            }

            uiState.update {
                it.copy(
                    detectedObjects = data.objects,
                    suggestedObjectIds = data.suggestObjectIds.orEmpty(),
                    shouldShowSuggestionMessage = shouldShowSuggestionMsg,
                    shouldShowSuperEraseSettingTooltip = shouldShowSetting
                )
            }

            // Persists the shown flag so later scans skip the tooltip.
            if (shouldShowSetting) {
                viewModelScope.launch {
                    appInitCoroutine()
                }
            }

            setImageState(if (data.objects.isNotEmpty()) ScreenState.Ready else ScreenState.Idle)
            val endTime = System.currentTimeMillis()
            // Both times are epoch milliseconds, so a 2340 ms scan is logged as "2.3", formatted
            // with the default locale.
            val durationSeconds = (endTime - startTime) / 1000
            val formatted = "%.1f".format(durationSeconds)
            val bundle = Bundle().apply {
                putString("session_id", sessionId ?: "")
                putString("duration", formatted)
            }
            AnalyticsLogger.getInstance().logEvent("REMOVE_OBJECT_SCAN_OBJECTS", bundle)

            logFirstProcessed()
        }

        is CustomResult.Error -> {
            val errorCode = result.errorCode
            emitError(errorCode, AutoAiMode.INSTANCE)
            setImageState(ScreenState.Idle)
        }

        else -> {}
    }
}
