/*
 * Uploads the image at originUri as a multipart "input_image" part, then either decodes and saves
 * the returned base64 image or reports an error, with a ToggleEvent(false) posted to _uiState
 * before the work and a DismissEvent after it. The upload runs through runOnIo and is awaited
 * here. A success with non-blank output is decoded and saved. Blank output sends a no-faces error
 * effect, and an error result emits code 1400. Every failure branch sets savePhotoAnalytics to
 * true.
 */
package ixvelio.app.remove.screen.profilephoto

import androidx.core.net.toFile
import app.ui2.IxveLioHelpers.runInBackground as runOnIo
import app.editor.util.decodeBase64Bitmap
import kotlinx.coroutines.flow.update
import logging.AppLogger
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import uistate.DismissEvent
import state.ApiError as ErrorState
import errors.ErrorReason as ErrorType
import uistate.ToggleEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun ProfilePhotoViewModel.processPassportPhoto() {
    _uiState.update { ToggleEvent(false) }

    // toFile accepts only a file-scheme Uri and throws otherwise, before any state besides the
    // toggle changes; the value is a File, not bytes.
    val inputImageBytes =
        originUri.toFile()

    val inputImageMultiPart = MultipartBody.Part.createFormData(
        "input_image", inputImageBytes.name,
        inputImageBytes.asRequestBody("image/*".toMediaType()),
    )

    val response = runOnIo {
        uploadInputImageCoroutine(inputImageMultiPart)
    }

    when (response) {
        is CustomResult.Success -> {
            val data = response.data.outputImage
            // A null outputImage skips saving, the error effect and the analytics flag, leaving
            // only the final DismissEvent.
            if (data != null) {
                if (!data.isBlank()) {
                    // A failure in decoding or saving is logged and flagged, not rethrown, so the
                    // dismiss below still runs.
                    try {
                        val bitmap = decodeBase64Bitmap(appContext, data)

                        saveBitmapToStorage(bitmap)
                    } catch (e: Exception) {
                        AppLogger.error(e)
                        savePhotoAnalytics.update { true }
                    }
                } else {
                    // A blank image in a successful response is treated as no detected faces and
                    // reported as an API error with a retry holder.
                    effectChannel.send(
                        ErrorState(
                            errorType = ErrorType.API,
                            message = appContext.getString(R.string.popup_passport_maker_no_detected_faces_body),
                            retryAction = ProfilePhotoDefaultHolder.instance
                        )
                    )
                    savePhotoAnalytics.update { true }
                }
            }
        }

        is CustomResult.Error -> {
            emitError(
                errorCode = 1400,
                retryAction = ProfilePhotoFallbackHolder.instance
            )
            savePhotoAnalytics.update { true }
        }
    }

    // Runs after every branch of the when, so the loading toggle is always paired with a dismiss
    // unless something above throws.
    _uiState.update { DismissEvent }
}
