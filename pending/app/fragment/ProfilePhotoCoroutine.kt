package app.fragment

import android.net.Uri
import state.PickStep

suspend fun SubscriptionViewModel.profilePhotoCoroutine(uri: Uri) {
    actionChannel.send(PickStep.ProcessingPickImage)
    try {
        // The Boolean result is not checked, so any copy that does not throw is followed by
        // ProcessPickProfilePhoto.
        bitmapHandler.copyUriToFile(uri, 5500, bitmapHandler.getTempImageFile())
        actionChannel.send(PickStep.ProcessPickProfilePhoto)
    } catch (e: Exception) {
        actionChannel.send(PickStep.ProcessPickFailed)
    }
}
