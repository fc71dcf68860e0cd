/*
 * Prepares a picked image for enhancement and reports progress through actionChannel:
 * ProcessingPickImage first, then ProcessPickEnhanceDone on success or ProcessPickFailed on any
 * failure. The size bound comes from premium or standard remote limits, and bitmapHandler writes
 * the image to the temp file.
 */
package app.fragment

import android.net.Uri
import app.core2.PrefsHelper
import app.image.ops.RemoteConfigs
import kotlin.math.max
import kotlin.math.min
import logging.AppLogger
import pickup.PickupImageState as PickStep

suspend fun SubscriptionViewModel.enhanceImageCoroutine(uri: Uri) {
    actionChannel.send(PickStep.ProcessingPickImage)
    try {
        // The ?: applies to whichever branch runs, so 1200 is used whenever the chosen config
        // field is null; the same holds for 3000 below.
        val maxSize = (if (PrefsHelper.isPremium()) {
            RemoteConfigs.getEnhanceImageConfig().premiumUploadImageSize
        } else {
            RemoteConfigs.getEnhanceImageConfig().standardUploadImageSize
        }) ?: 1200
        val maxSupportedImageSize = (if (PrefsHelper.isPremium()) {
            RemoteConfigs.getEnhanceImageConfig().premiumMaxSupportedImageSize
        } else {
            RemoteConfigs.getEnhanceImageConfig().standardMaxSupportedImageSize
        }) ?: 3000
        // An unreadable size sends ProcessPickFailed and returns here.
        val imageSize = bitmapHandler.readImageSize(uri) ?: return actionChannel.send(PickStep.ProcessPickFailed)
        // Images within the supported size are scaled down to the upload size; larger ones to the supported limit
        val size = if (max(imageSize.width, imageSize.height) <= maxSupportedImageSize) {
            min(max(imageSize.width, imageSize.height), maxSize)
        } else {
            maxSupportedImageSize
        }
        // A failed copy is recorded and ends in ProcessPickFailed.
        if (!bitmapHandler.compressUriToFile(uri, size, bitmapHandler.getTempImageFile())) {
            AppLogger.logger.recordException(Throwable("Cannot init process bitmap for enhance with uri: ${uri.path}"))
            actionChannel.send(PickStep.ProcessPickFailed)
            return
        }
        actionChannel.send(PickStep.ProcessPickEnhanceDone)
    } catch (e: Exception) {
        val logger = AppLogger.logger
        logger.setTag("LogService")
        logger.error(e, "Unable to pick photo")
        actionChannel.send(PickStep.ProcessPickFailed)
    }
}
