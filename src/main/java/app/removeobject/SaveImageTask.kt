/*
 * Saves the edited image. It shows a loading state, collects mask ids from the pending history and
 * runs saveImageCoroutine on IO. It then either emits an error or bumps the save counter, and in
 * both cases ends in Completed with hasPendingResult set. A successful save while inProgress logs
 * one analytics event.
 */
package app.removeobject

import android.graphics.Bitmap
import app.fragment.saveCounterUpdateJob
import app.util.ErrorReporter
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.removeobject.state.ScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveImageTask(
    owner: RemoveObjectViewModel,
    request: SaveQuality,
    bitmap: Bitmap?,
) {
    owner.setImageState(ScreenState.Loading(emptyList()))
    // The resized bitmap takes priority. The current bitmapFlow value is used only when it is
    // null.
    val currentBitmap = owner.resizedBitmap ?: owner.bitmapFlow.value

    // mask ids of the pending tasks, one per type and flag
    val histories =
        owner.selectionHistory.pendingTasks
            .toList()
            .reversed()
            .distinctBy { it.isManual to it.isAutomatic }
            .map { it.imageId ?: "" }

    // For a reversed task list of manual a, manual b and automatic c, only the ids of a and c are
    // sent, because distinctBy keeps the first task per flag pair.
    val result =
        withContext(Dispatchers.IO) {
            saveImageCoroutine(owner.scanService, currentBitmap, histories, request, bitmap)
        }
    owner.savedImage = result
    // A null result counts as a failed save.
    if (owner.savedImage == null) {
        handleErrorSave(owner, request)
    } else {
        owner.saveCounterUpdateJob("remove_object")
    }
    // Completed is set after a failure too, following the emitted error.
    owner.setImageState(ScreenState.Completed)
    owner.hasPendingResult = true

    // Clearing inProgress makes the event fire at most once until the flag is set again.
    if (owner.inProgress && owner.savedImage != null) {
        Firebase.analytics.logEvent("FIRST_TIME_SAVED_SUCCESSFULLY", ErrorReporter.bundleOf("session_id", owner.analyticsSessionId()))
        owner.inProgress = false
    }
}

private suspend fun handleErrorSave(
    owner: RemoveObjectViewModel,
    request: SaveQuality,
) {
    owner.emitError(1400, SaveImageAction(request))
}
