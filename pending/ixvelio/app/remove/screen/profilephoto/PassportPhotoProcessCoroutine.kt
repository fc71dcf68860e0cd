package ixvelio.app.remove.screen.profilephoto

import androidx.core.net.toFile
import helpers.runOnIo
import imaging.decodeBase64Bitmap
import kotlinx.coroutines.flow.update
import logging.AppLogger
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import uistate.DismissEvent
import errors.ErrorStateDialog as ErrorState
import errors.ErrorReason as ErrorType
import uistate.ToggleEvent

suspend fun ProfilePhotoViewModel.processPassportPhoto() {
    // The UI toggles off first. DismissEvent at the end closes every path that completes normally.
    _uiState.update { ToggleEvent(false) }

    val inputImageBytes =
        originUri.toFile()

    val inputImageMultiPart = com.facebook.appevents.h_2.F(
        inputImageBytes,
        "input_image",
    )

    val response = runOnIo {
        uploadInputImageCoroutine(inputImageMultiPart)
    }

    when (response) {
        is CustomResult.Success -> {
            val data = response.data.outputImage
            // A null output image produces no error and does not set the saving flag. Only the
            // final dismiss happens.
            if (data != null) {
                // A blank output image is reported as no detected faces.
                if (!data.isBlank()) {
                    try {
                        val bitmap = decodeBase64Bitmap(context, data)

                        saveBitmapToStorage(bitmap)
                    } catch (e: Exception) {
                        // Decode or save failures are logged, and the saving flag is raised as on
                        // the other failure paths.
                        AppLogger.error(e)
                        _isSaving.update { true }
                    }
                } else {
                    effectChannel.send(
                        ErrorState(
                            errorType = ErrorType.API,
                            message = context.getString(R.string.popup_passport_maker_no_detected_faces_body),
                            detail = ProfilePhotoDefaultHolder
                        )
                    )
                    _isSaving.update { true }
                }
            }
        }

        is CustomResult.Error -> {
            // An upload error is reported with code 1400 and the fallback holder.
            emitError(
                code = 1400,
                detail = ProfilePhotoFallbackHolder
            )
            _isSaving.update { true }
        }
    }

    _uiState.update { DismissEvent }
}
