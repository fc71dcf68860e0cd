/*
 * Builds the multipart restyle request for one style. If the view model has no imageId yet, it
 * uploads the input image file as input_image. Otherwise it sends only the stored id as image_id.
 * The style_id part is always sent.
 */
package restyle

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal suspend fun restyleImageFetcher(
    viewModel: RestyleViewModel,
    styleId: String,
) = viewModel.apiService.restyleImage(
    imageFile = if (viewModel.imageId.isNullOrEmpty())
        viewModel.imageLoader.inputImageFile().let { MultipartBody.Part.createFormData("input_image", it.name, it.asRequestBody("image/*".toMediaType())) }
    else
        null,
    imageId = if (viewModel.imageId.isNullOrEmpty())
        null
    else
        MultipartBody.Part.createFormData("image_id", viewModel.imageId.orEmpty()),
    styleId = MultipartBody.Part.createFormData("style_id", styleId),
)
