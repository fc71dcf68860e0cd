package app.fragment

import android.net.Uri
import app.core2.PrefsHelper
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import java.io.File
import logging.AppLogger
import pickup.PickupImageState as PickState

internal suspend fun SubscriptionViewModel.skyImageJob(uri: Uri) {
    actionChannel.send(PickState.ProcessingPickImage)
    try {
        val imageSize = if (PrefsHelper.runBlockingTrue()) {
            RemoteConfigs.getSkyWizardConfig().premiumDimension
        } else {
            RemoteConfigs.getSkyWizardConfig().freeDimension
        }
        // A false result here is logged and reported as a failed pick.
        if (bitmapHandler.compressUriToFile(
                uri, imageSize, ImageUtils.getTempImageFile()
            ).not()
        ) {
            val errorMsg = "Cannot init process bitmap for Sky with uri: ${uri.path}"
            AppLogger.logger.error(Throwable(errorMsg))
            actionChannel.send(PickState.ProcessPickFailed)
            return
        }
        // Second copy at the mask size, used as the input image.
        if (bitmapHandler.compressUriToFile(
            uri,
            RemoteConfigs.getSkyWizardConfig().maskDimension ?: imageSize,
            File(ImageUtils.getImageDirectory() + "be_input_image_temp.jpg")
            ).not()
        ) {
            actionChannel.send(PickState.ProcessPickFailed)
            return
        }
        // Reached only if both copies succeeded; a null maskDimension made the second copy reuse
        // imageSize.
        actionChannel.send(PickState.ProcessPickSkyWizardDone)

    } catch (ex: Exception) {
        actionChannel.send(PickState.ProcessPickFailed)
    }
}
