/*
 * Prepares a picked image for restoration. It sends ProcessingPickImage, writes a compressed copy
 * of the uri to the temp image file, and then sends either ProcessPickRestorationDone or
 * ProcessPickFailed on actionChannel.
 */
package app.fragment

import android.net.Uri
import app.core2.PrefsHelper
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import logging.AppLogger
import pickup.PickupImageState as PickState

internal suspend fun SubscriptionViewModel.restoreImageJob(uri: Uri) {
    actionChannel.send(PickState.ProcessingPickImage)
    try {
        // The restoration config's premium dimension is used when PrefsHelper.runBlockingTrue() is
        // true, and its free dimension otherwise.
        val imageSize = if (PrefsHelper.runBlockingTrue()) {
            RemoteConfigs.getRestorationConfig().premiumDimension
        } else {
            RemoteConfigs.getRestorationConfig().freeDimension
        }

        // A false result is logged and ends in ProcessPickFailed, as an exception from the lookup
        // or the copy does.
        if (bitmapHandler.compressUriToFile(
                uri, imageSize, ImageUtils.getTempImageFile()
            ).not()
        ) {
            val errorMsg = "Cannot init process bitmap for Restore with uri: ${uri.path}"
            AppLogger.logger.error(Throwable(errorMsg))
            actionChannel.send(PickState.ProcessPickFailed)
            return
        }

        actionChannel.send(PickState.ProcessPickRestorationDone)
    } catch (ex: Exception) {
        actionChannel.send(PickState.ProcessPickFailed)
    }
}
