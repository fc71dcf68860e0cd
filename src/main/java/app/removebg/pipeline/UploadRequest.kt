/*
 * Sends the multipart image part to the API service's removeBackground and returns its
 * CustomResult of RemoveBackgroundResponse.
 */
package app.removebg.pipeline

import okhttp3.MultipartBody.Part as g0_2
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RemoveBackgroundResponse

internal class UploadRequest(
    private val controller: RemoveBgController,
    private val requestBody: g0_2
) {

    suspend fun run(): CustomResult<RemoveBackgroundResponse> =
        controller.apiService.removeBackground(requestBody)
}
