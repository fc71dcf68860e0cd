/*
 * Switches the restyle screen to a new style. If a result for that style is already cached, it is
 * shown without a network call. Otherwise the restyle request runs in the background. On success,
 * the returned imageId is kept on the view model, the output is decoded, saved and cached by
 * style, and then shown. Every failure goes to handleError with a retry for the same style.
 */
package restyle

import app.ui2.IxveLioHelpers
import imaging.BitmapLoader
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RestyleImageResponse

internal suspend fun restyleImageProcessor(
    viewModel: RestyleViewModel,
    newStyleId: String,
) {
    val restyleState = viewModel.state

    // resultImages maps each style id to a saved result path. A hit just switches the style and
    // the image, and leaves the loading fields as they are.
    if (viewModel.resultImages.containsKey(newStyleId)) {
        restyleState.update {
            it.copy(
                styleId = newStyleId,
                resultImage = viewModel.resultImages[newStyleId].orEmpty(),
                showError = false,
            )
        }
    } else {
        // The error and any earlier error flag are cleared before the request, so a stale error is
        // not shown while this style loads.
        restyleState.update {
            it.copy(
                styleId = newStyleId,
                isLoading = true,
                showError = false,
                loadingMessage = R.string.popup_loading_restyle,
                error = null,
            )
        }

        when (val response = IxveLioHelpers.runInBackground(
            body = { restyleImageFetcher(viewModel, newStyleId) },
        ) as CustomResult<*>) {
            is CustomResult.Error -> {
                // Loading is turned off before handleError runs, so the error handling starts from
                // a state that is not loading.
                restyleState.update { it.copy(isLoading = false) }
                viewModel.handleError(
                    errorCode = response.errorCode,
                    tryAgain = restyleRetryAction(newStyleId),
                )
            }
            is CustomResult.Success -> {
                // The imageId is stored even when no output image comes back. A retry then sends
                // image_id instead of uploading the input file again.
                viewModel.imageId = (response.data as RestyleImageResponse).imageId

                val statusCode = (response.data as RestyleImageResponse).outputImage

                if (statusCode.isNullOrEmpty()) {
                    // A response without an output image is reported as error 1400
                    viewModel.handleError(
                        errorCode = 1400,
                        tryAgain = restyleRetryAction(newStyleId),
                    )
                } else {
                    val outputImage = (response.data as RestyleImageResponse).outputImage
                    val decodedBitmap = BitmapLoader.load(viewModel.context, outputImage)

                    // If saveBitmap returns null, an empty path is cached and shown.
                    val uploadedPath = viewModel.imageLoader.saveBitmap(decodedBitmap).orEmpty()

                    // The bitmap is recycled only after it has been saved, because nothing reads
                    // it after this point.
                    decodedBitmap.recycle()
                    viewModel.resultImages[newStyleId] = uploadedPath

                    restyleState.update {
                        it.copy(
                            resultImage = uploadedPath,
                            isLoading = false,
                            error = null,
                        )
                    }
                }
            }
        }
    }
}
