/*
 * Runs one object-erase round trip for RemoveObjectViewModel: it checks connectivity, scales the
 * original bitmap to the current image size, and builds a restore mask or reuses the current
 * image. The reference id and mask come from the mask bitmap path or from the last selection
 * entry. Text and wire masks join only when requested, present, non-empty and not yet removed. On
 * success the returned session id may be adopted, the result is optionally blended when
 * enhancement is on, then shown and saved; an error only emits its code.
 */
package app.removeobject

import android.graphics.Bitmap
import app.core2.BitmapUtils
import app.editor.util.decodeBase64BitmapNoContext
import app.editor.util.isNetworkAvailable
import app.editor.util.peekOrNull
import app.image.ops.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult

/**
 * Sends the erase request, applies the returned bitmap and saves the result to history.
 */
internal suspend fun eraseObjectRequest(
    viewModel0: RemoveObjectViewModel,
    bitmapOriginal: Bitmap?,
    maskBitmap: Bitmap?,
    selectedPoints: List<String>,
    includeTextMask: Boolean,
    includeWireMask: Boolean
) {
    val context = viewModel0.context
    val operation = RemoveMode.INSTANCE

    // Without a network, error 1600 is emitted and the function returns before any bitmap work.
    if (!isNetworkAvailable(context)) {
        viewModel0.emitError(1600, operation)
        return
    }

    // Null when either the original or bitmapFlow's current value is null; otherwise the original
    // is filtered and rescaled to exactly the current image's width and height on
    // Dispatchers.Default.
    val eraseBitmap =
        bitmapOriginal?.let { viewModel0.bitmapFlow.value?.let { bitmapModified -> withContext(Dispatchers.Default) { Bitmap.createScaledBitmap(it, bitmapModified.width, bitmapModified.height, true) } } }

    val bitmapRestore = viewModel0.bitmapFlow.value?.let {
        if (maskBitmap != null) {
            withContext(Dispatchers.Default) { viewModel0.scanService.buildRestoreMask(maskBitmap, it) }
        } else {
            // Without a mask the current image is sent as is
            it
        }
    }

    // Without a mask, the last selection entry supplies the reference id and mask
    val uuid =
        if (maskBitmap == null) {
            // Falls back to getSessionId when no entry is pending; with a mask bitmap, uuid stays
            // empty.
            val ref = viewModel0.selectionHistory.pendingTasks.peekOrNull()?.resultSessionId
                ?: viewModel0.getSessionId()
            ref
        } else { "" }
    // Null when a mask bitmap was given, when nothing is pending, or when the last entry is in
    // auto AI mode.
    val maskBase64 = if (maskBitmap == null) {
        viewModel0.selectionHistory.pendingTasks.peekOrNull()
            ?.takeIf { entry -> !entry.isAutoAiMode }
            ?.maskUrl
    } else { null }

    val scanService = viewModel0.scanService
    val modelState = viewModel0.uiState.value
    // Super erase needs both pro status and the setting enabled.
    val superErase = modelState.isProUser && modelState.isSuperEraseEnabled
    val textMask = modelState.textMask
    // For example, a non-empty textMask with includeTextMask true and isTextRemoved false is sent;
    // an empty string, a false flag or already-removed text gives null. The wire mask follows the
    // same rule.
    val resolvedTextMask = if (textMask != null && includeTextMask && !modelState.isTextRemoved && textMask.length > 0) textMask else null
    val wireMask = modelState.wireMask
    val resolvedWireMask = if (wireMask != null && includeWireMask && !modelState.isWireRemoved && wireMask.length > 0) wireMask else null

    val erase = withContext(Dispatchers.Default) {
        // An unset sessionId is sent as an empty string, missing detectedObjects as an empty list,
        // and the fourth list argument is always empty.
        scanService.eraseObject(uuid, bitmapRestore, maskBase64, eraseBitmap,
            resolvedTextMask, resolvedWireMask, superErase,
            viewModel0.sessionId ?: "", modelState.detectedObjects ?: emptyList(), emptyList(), selectedPoints, viewModel0.accumulatedObjects)
    }

    when (erase) {
        is CustomResult.Error -> {
            viewModel0.emitError(
                erase.errorCode,
                operation
            )
        }
        is CustomResult.Success -> {
            val (eraseObjectResponse1, detections, resultBitmap) = erase.data
            val imageId = eraseObjectResponse1.sessionId
            // Only the first returned session id is adopted; an existing sessionId is never
            // replaced.
            if (imageId != null && viewModel0.sessionId == null) {
                viewModel0.sessionId = imageId
            }
            val imgSess = if (!viewModel0.enhanceEnabled) {
                resultBitmap
            } else {
                val mask = eraseObjectResponse1.editedImage?.mask
                val originalBitmap = viewModel0.originalBitmap
                val maskProcessor = viewModel0.maskProcessor
                var decodedMask = mask?.let { decodeBase64BitmapNoContext(it) }
                // Combine the returned mask with the selection mask when one was sent
                if (maskBase64 != null && !maskBase64.isBlank() || decodedMask == null) {
                    decodedMask = if (decodedMask != null) {
                        mergeMasks(decodedMask, decodeBase64BitmapNoContext(maskBase64!!))
                    } else {
                        null
                    }
                }
                withContext(Dispatchers.Default) { maskProcessor.applyResult(decodedMask, resultBitmap, originalBitmap) }
            }
            viewModel0.updateBitmap(imgSess)
            // With enhancement on, the saved response's edited image is replaced by the blended
            // bitmap encoded as PNG Base64, or null when imgSess is null, so it matches what
            // updateBitmap received.
            val response = if (viewModel0.enhanceEnabled) { eraseObjectResponse1.copy(editedImage = eraseObjectResponse1.editedImage?.copy(image = imgSess?.let { ImageUtils.encodeToBase64(it, "", Bitmap.CompressFormat.PNG) })) } else eraseObjectResponse1
            viewModel0.saveEraseResult(
                response,
                detections,
                includeTextMask,
                includeWireMask
            )
            // Reached only on the success path, after the result is saved.
            viewModel0.logFirstProcessed()
        }
    }
}
