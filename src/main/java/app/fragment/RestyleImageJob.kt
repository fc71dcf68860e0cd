/*
 * Prepares a picked image for restyling. It sends ProcessingPickImage and logs the fetch config,
 * then sizes the image from the RESTYLE_IMAGE_CONFIG remote-config string. It writes a compressed
 * copy to the temp image file and finally sends either done or ProcessPickFailed on actionChannel.
 */
package app.fragment

import android.net.Uri
import app.core2.PrefsHelper
import app.image.ops.ImageUtils
import app.image.ops.RemoteConfigs
import logging.AppLogger
import pickup.PickupImageState as PickState
import ixvelio.app.remove.data.RestyleConfig

/**
 * Callers may pass another state as done; it is sent only after a successful copy.
 */
internal suspend fun SubscriptionViewModel.restyleImageJob(uri: Uri, done: PickState = PickState.ProcessPickRestyleDone) {
    actionChannel.send(PickState.ProcessingPickImage)
    try {
        val message = "Processing gallery bitmap with presets ${RemoteConfigs.getFetchConfig()} started"
        AppLogger.logger.info("LogService")
        AppLogger.logger.debug(message)
        // PrefsHelper.runBlockingTrue() picks the premium or the free dimension. If getConfig
        // yields null, or the chosen dimension is null, RemoteConfigs.getStandardDimension2() is
        // used.
        val imageSize = if (PrefsHelper.runBlockingTrue()) {
            RemoteConfigs.getConfig(RestyleConfig::class.java, com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("RESTYLE_IMAGE_CONFIG"))?.premiumDimension
        } else {
            RemoteConfigs.getConfig(RestyleConfig::class.java, com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("RESTYLE_IMAGE_CONFIG"))?.freeDimension
        } ?: RemoteConfigs.getStandardDimension2()

        // A false copy result is logged and ends in ProcessPickFailed, as any exception above does.
        if (bitmapHandler.compressUriToFile(
                uri, imageSize, ImageUtils.getTempImageFile()
            ).not()
        ) {
            val errorMsg = "Cannot init process bitmap for restyle with uri: ${uri.path}"
            AppLogger.logger.error(Throwable(errorMsg))
            actionChannel.send(PickState.ProcessPickFailed)
            return
        }

        actionChannel.send(done)
    } catch (ex: Exception) {
        actionChannel.send(PickState.ProcessPickFailed)
    }
}
