package app.photoeditor.state

import ixvelio.app.remove.screen.photoeditor.EditorActivity

// Resolve the captured image uri and apply it to the current editor state
suspend fun handleImageUri(activity: EditorActivity) {
    val newUri = EditorActivity.resolveCaptureUri(activity)
    // A null uri makes updateUri re-apply the top undo state unchanged.
    activity.toolViewModel.updateUri(newUri)
}
