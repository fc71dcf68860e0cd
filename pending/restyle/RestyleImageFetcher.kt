package restyle

import com.facebook.appevents.h_2
import multipart.FormData

/**
 * Only one of file or id is sent: the file is uploaded while imageId is null or empty, and the
 * stored id is sent afterwards.
 */
internal suspend fun restyleImageFetcher(
    viewModel: RestyleViewModel,
    styleId: String,
) = viewModel.apiService.restyleImage(
    imageFile = if (viewModel.imageId.isNullOrEmpty())
        h_2.F(viewModel.imageLoader.inputImageFile(), "input_image")
    else
        null,
    imageId = if (viewModel.imageId.isNullOrEmpty())
        null
    else
        FormData.part("image_id", viewModel.imageId.orEmpty()),
    styleId = FormData.part("style_id", styleId),
)
