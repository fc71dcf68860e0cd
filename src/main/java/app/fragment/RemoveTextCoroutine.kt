/*
 * Prepares a picked image for text removal by writing an unbounded JPEG copy to the large temp
 * path and then a copy bounded by getStandardDimension2 to the temp file. States flow through
 * actionChannel from ProcessingPickImage to ProcessPickRemoveTextDone or ProcessPickFailed.
 */
package app.fragment

import android.graphics.Bitmap
import android.net.Uri
import app.image.ops.RemoteConfigs
import java.io.File
import logging.AppLogger
import pickup.PickupImageState as PickStep

suspend fun SubscriptionViewModel.removeTextCoroutine(uri: Uri) {
    actionChannel.send(PickStep.ProcessingPickImage)
    try {
        // The fetch config appears in the log via its toString, recording which presets were
        // active.
        val message = "Processing gallery bitmap with presets ${RemoteConfigs.getFetchConfig()} started"
        val logger = AppLogger.logger
        logger.setTag("LogService")
        logger.log(message)
        // Keep a full-size JPEG copy before preparing the scaled working bitmap
        bitmapHandler.compressUriToFile(uri, Int.MAX_VALUE, File(bitmapHandler.getLargeTempImagePath()), Bitmap.CompressFormat.JPEG, isJpeg = false)
        val maxSize = RemoteConfigs.getStandardDimension2()
        // A failed scaled copy is recorded and ends in ProcessPickFailed.
        if (!bitmapHandler.compressUriToFile(uri, maxSize, bitmapHandler.getTempImageFile())) {
            logger.recordException(Throwable("Cannot init process bitmap for remove text with uri: ${uri.path}"))
            actionChannel.send(PickStep.ProcessPickFailed)
            return
        }
        actionChannel.send(PickStep.ProcessPickRemoveTextDone)
    } catch (e: Exception) {
        actionChannel.send(PickStep.ProcessPickFailed)
    }
}
