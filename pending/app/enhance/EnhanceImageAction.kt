/*
 * Runs one image-enhancement pass for the view model. It marks the state as loading, decodes the
 * image at `viewModel.path` and shrinks it to a size taken from remote config, with separate
 * premium and standard limits. It then saves the scaled image as a PNG and records that path and a
 * zoom factor in state before sending the request on the IO helper. On an error result, or a
 * response with no decodable image, the output path falls back to the saved input or else the
 * original path. On success the first returned image is saved and becomes the output; both result
 * branches clear `isLoading`.
 */
package app.enhance

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import app.editor.util.decodeBase64Bitmap
import app.image.ops.RemoteConfigs
import app.ui2.NetworkHelpers
import app.core2.PrefsHelper
import kotlin.math.max
import kotlin.math.min

class EnhanceImageAction(private val viewModel: EnhanceAnimeViewModel) {
    suspend operator fun invoke() {
        viewModel.state.update {
            it.copy(isLoading = true)
        }
        // Scale image to upload size
        val bitmap = viewModel.bitmapHandler.decodeImageFile(viewModel.path)
        val uploadSize = if (PrefsHelper.isPremium()) {
            RemoteConfigs.getEnhanceImageConfig().premiumUploadImageSize ?: 1200
        } else {
            RemoteConfigs.getEnhanceImageConfig().standardUploadImageSize ?: 1200
        }
        val maxSupportedSize = if (PrefsHelper.isPremium()) {
            RemoteConfigs.getEnhanceImageConfig().premiumMaxSupportedImageSize ?: 3000
        } else {
            RemoteConfigs.getEnhanceImageConfig().standardMaxSupportedImageSize ?: 3000
        }
        // Images over the supported maximum are cut to that maximum; smaller ones go to the upload
        // size but are never enlarged. With the 3000 and 1200 defaults, a 4000 px long side gives
        // 3000, a 2000 px side gives 1200 and an 800 px side stays 800.
        val scaleSize =
            if (max(bitmap.width, bitmap.height) > maxSupportedSize) {
                maxSupportedSize
            } else {
                min(uploadSize, max(bitmap.width, bitmap.height))
            }
        val scaleBitmap = viewModel.bitmapHandler.scaleToMaxSide(bitmap, scaleSize)
        // If scaling yields null, `inputPath` and `zoomFactor` keep their earlier values and the
        // request below is still sent.
        scaleBitmap?.let {
            val inputPath = viewModel.bitmapHandler.saveBitmapAsPng(it)
            // This is also 1 when the configured upload size is at or above the maximum and the
            // image is at least that large, since `min` then also returns `maxSupportedSize`.
            val zoomFactor =
                if (scaleSize == maxSupportedSize) {
                    1 // No zoom when the image is at the max supported size
                } else {
                    2 // Default zoom factor
                }
            viewModel.state.update {
                it.copy(
                    zoomFactor = zoomFactor,
                    inputPath = inputPath
                )
            }
        }
        // Process image
        val result = NetworkHelpers.runOnIo {
            // The request is built only after the state update above, so any state it reads
            // already holds the new `inputPath` and `zoomFactor`.
            val request = EnhanceImageRequest(viewModel)
            viewModel.apiService.enhanceImage(request)
        }
        when (result) {
            is CustomResult.Error -> {
                viewModel.state.update {
                    it.copy(isLoading = false, outputPath = it.inputPath ?: viewModel.path)
                }
            }

            is CustomResult.Success -> {
                // Only the first returned image is used; a null or empty list, or a string that
                // fails to decode, leads to the fallback branch.
                val imageOut = result.data.outputImages?.firstOrNull()
                val outputBitmap = imageOut?.let { decodeBase64Bitmap(viewModel.appContext, it) }
                if (outputBitmap == null) {
                    viewModel.state.update {
                        it.copy(isLoading = false, outputPath = it.inputPath ?: viewModel.path)
                    }
                } else {
                    val outputPath = viewModel.bitmapHandler.saveBitmapAsPng(outputBitmap)
                    viewModel.state.update {
                        it.copy(isLoading = false, outputPath = outputPath)
                    }
                }
            }
        }
    }
}
