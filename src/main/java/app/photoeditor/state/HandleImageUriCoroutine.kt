package app.photoeditor.state

import ixvelio.app.remove.screen.photoeditor.EditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Resolve the captured image uri and apply it to the current editor state
suspend fun handleImageUri(activity: EditorActivity) {
    val newUri = EditorActivity.resolveCaptureUri(activity)
    // A null uri makes updateUri re-apply the top undo state unchanged.
    activity.toolViewModel.updateUri(newUri)
}

/** The crop apply's job, as EditorToolbarClickListener launches it: handleImageUri on [activity]. */
class HandleImageUriCoroutine(private val activity: EditorActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handleImageUri(activity)
}
