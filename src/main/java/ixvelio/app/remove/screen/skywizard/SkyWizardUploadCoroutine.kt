/*
 * Sends the multipart image to generateSkyMask through IxveLioHelpers.runInBackground and returns
 * the CustomResult that wraps SkyMaskResponse.
 */
package ixvelio.app.remove.screen.skywizard

import okhttp3.MultipartBody.Part as MultipartPart
import app.ui2.IxveLioHelpers
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.SkyMaskResponse

internal suspend fun uploadCoroutine(
    viewModel: SkyWizardViewModel,
    imagePart: MultipartPart,
): CustomResult<SkyMaskResponse> =
    IxveLioHelpers.runInBackground { viewModel.apiService.generateSkyMask(imagePart) }
