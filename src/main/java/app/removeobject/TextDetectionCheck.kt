/*
 * Classifies the current bitmap for text at the configured accuracy, 0.5 by default, after joining
 * textDetectionJob. It returns true when the feature is off, no bitmap exists after loadImageJob
 * plus 200 ms, dialogJob is null, or classification throws.
 */
package app.removeobject

import app.editor.util.orFalse
import app.image.ops.RemoteConfigs
import logging.AppLogger
import kotlinx.coroutines.delay

internal suspend fun textDetectionCheck(viewModel: RemoveObjectViewModel): Boolean {
    if (!RemoteConfigs.getOneDeviceConfig().textDetection?.enable.orFalse()) {
        return true
    }
    
    val textDetection = RemoteConfigs.getOneDeviceConfig().textDetection
    val accuracy = textDetection?.accuracy ?: 0.5f
    
    val bitmap = viewModel.bitmapState.value
    val bitmapNotNull = bitmap ?: run {
        viewModel.loadImageJob?.join()
        delay(200)
        viewModel.bitmapState.value ?: return true
    }
    
    viewModel.textDetectionJob?.join()
    
    return try {
        viewModel.dialogJob?.classify(bitmapNotNull, accuracy) ?: true
    } catch (e: Exception) {
        AppLogger.error(e)
        true
    }
}
