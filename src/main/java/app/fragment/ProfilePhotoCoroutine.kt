/*
 * Copies a picked profile photo to the temp file with a size argument of 5500, sending
 * ProcessingPickImage first, then ProcessPickProfilePhoto or ProcessPickFailed.
 */
package app.fragment

import android.net.Uri
import pickup.PickupImageState as PickStep

suspend fun SubscriptionViewModel.profilePhotoCoroutine(uri: Uri) {
    actionChannel.send(PickStep.ProcessingPickImage)
    try {
        // A failed copy ends in ProcessPickFailed.
        if (!bitmapHandler.compressUriToFile(uri, 5500, bitmapHandler.getTempImageFile())) return actionChannel.send(PickStep.ProcessPickFailed)
        actionChannel.send(PickStep.ProcessPickProfilePhoto)
    } catch (e: Exception) {
        actionChannel.send(PickStep.ProcessPickFailed)
    }
}
