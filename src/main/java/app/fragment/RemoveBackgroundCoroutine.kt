/*
 * Prepares a picked image for background removal: sends ProcessingPickImage, writes the image to
 * the temp file bounded by the premium or free dimension from remote config, then reports
 * ProcessPickRemoveBackgroundDone or ProcessPickFailed.
 */
package app.fragment

import android.net.Uri
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import app.core.AppContextProvider
import logging.AppLogger
import pickup.PickupImageState as PickStep

suspend fun SubscriptionViewModel.removeBackgroundCoroutine(uri: Uri) {
    actionChannel.send(PickStep.ProcessingPickImage)
    try {
        val maxSize = if (PrefsHelper.isPremium()) {
            RemoteConfigs.getRemoveBgConfig().premiumDimension
        } else {
            RemoteConfigs.getRemoveBgConfig().freeDimension
        }
        // A failed copy is recorded and ends in ProcessPickFailed.
        if (!bitmapHandler.compressUriToFile(uri, maxSize, bitmapHandler.getTempImageFile())) {
            AppLogger.logger.recordException(Throwable("Cannot init process bitmap for RemoveBg with uri: ${uri.path}"))
            actionChannel.send(PickStep.ProcessPickFailed)
            return
        }
        actionChannel.send(PickStep.ProcessPickRemoveBackgroundDone)
        // The source URI is saved under EDITING_PHOTO_URI only after a successful copy, once the
        // done state has been sent.
        PrefsHelper.putStringPref(
            AppContextProvider.getContext(),
            "EDITING_PHOTO_URI",
            uri.toString()
        )
    } catch (e: Exception) {
        // Exceptions are not logged here; they only become ProcessPickFailed.
        actionChannel.send(PickStep.ProcessPickFailed)
    }
}
