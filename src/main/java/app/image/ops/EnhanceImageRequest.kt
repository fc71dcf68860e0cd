package app.image.ops

import ixvelio.app.remove.network.model.EnhanceImageResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The backend enhance call for one saved image (EnhanceOutlineTask's masked cut-out): [file] goes
 * up as `image` with the default zoom factor 2, through the [ImageConfig]'s ApiService.
 */
class EnhanceImageRequest(private val config: ImageConfig, private val file: File) : suspend () -> EnhanceImageResponse {
    override suspend fun invoke(): EnhanceImageResponse = config.scope.enhanceImage(
        MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaType())),
        MultipartBody.Part.createFormData("zoom_factor", "2"),
    )
}
