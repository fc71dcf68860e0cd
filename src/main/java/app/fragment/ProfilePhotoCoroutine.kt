package app.fragment

import android.net.Uri
import pickup.PickupImageState as PickStep

suspend fun SubscriptionViewModel.profilePhotoCoroutine(uri: Uri) {
    actionChannel.send(PickStep.ProcessingPickImage)
    try {
        // The Boolean result is not checked, so any copy that does not throw is followed by
        // ProcessPickProfilePhoto.
        bitmapHandler.compressUriToFile(uri, 5500, bitmapHandler.getTempImageFile())
        actionChannel.send(PickStep.ProcessPickProfilePhoto)
    } catch (e: Exception) {
        actionChannel.send(PickStep.ProcessPickFailed)
    }
}
