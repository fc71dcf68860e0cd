/*
 * Requests a sky mask for the current image and stores the decoded mask bitmap in the UI state. It
 * clears the error flag, shows a loading message, and sends the image as the multipart part
 * "input_image" through uploadCoroutine. It then branches on the CustomResult. Progress is hidden
 * after either branch.
 */
package ixvelio.app.remove.screen.skywizard

import app.editor.util.decodeBase64Bitmap
import java.io.File
import okhttp3.RequestBody.Companion.asRequestBody
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.SkyMaskResponse
import app.ui2.runOnIo

internal suspend fun detectCoroutine(viewModel: SkyWizardViewModel) {
    viewModel.uiState.update {
        // Resetting the flag on every run stops an earlier failure from showing during a new
        // attempt.
        it.copy(isDetectionError = false)
    }
    viewModel.showMessage(R.string.popup_loading_detecting_sky)
    // The path is built by string concatenation, so the directory string must end with a
    // separator.
    var imageFile = File(viewModel.imageUtils.getImageDirectory() + "be_input_image_temp.jpg")
        .takeIf { value: File -> value.exists() }
    // Fall back to the default temp image when no prepared input exists
    if (imageFile == null) {
        imageFile = viewModel.imageUtils.getTempImageFile()
    }
    val imagePart = okhttp3.MultipartBody.Part.createFormData("input_image", imageFile.name, imageFile.asRequestBody())
    val outcome = runOnIo { uploadCoroutine(viewModel, imagePart) }
    if (outcome is CustomResult.Success) {
        val response = (outcome as CustomResult.Success<*>).data as SkyMaskResponse
        val outputImage = response.outputImage
        // A Success with no outputImage leaves skyBitmap unchanged.
        if (outputImage != null) {
            val bitmap = decodeBase64Bitmap(viewModel.appContext, outputImage)
            viewModel.uiState.update {
                it.copy(
                    skyBitmap = bitmap,
                )
            }
        }
    } else if (outcome is CustomResult.Error) {
        viewModel.uiState.update { it.copy(isDetectionError = true) }
        // The error flag stays set, and this wait finishes before hideProgress runs.
        viewModel.waitFor(1400, SkyWizardObject.instance)
    }

    viewModel.hideProgress()
}
