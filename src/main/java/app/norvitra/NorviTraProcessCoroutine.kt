/*
 * Runs background removal for one picked image: it copies the image at a size capped by premium
 * status, publishes it as an unfinished preview, and uploads it as the multipart field
 * input_image. On success with output, it decodes the base64 image, marks the preview done,
 * optionally reframes it to the passport template, saves it as PNG and publishes it through
 * removedImage. A blank output only sets successFlag, and an error goes to handleError after one
 * second. Except for the early copy failure, every path ends by resetting the view model and
 * clearing the preview.
 */
package app.norvitra

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import androidx.core.net.toFile
import app.core2.PrefsHelper
import app.editor.util.decodeBase64BitmapNoContext
import app.image.ops.RemoteConfigs
import app.ui2.IxveLioHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.NorviTraResponse
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import state.PassportMakerState
import passportremovebg.NorviTraRemoveBackgroundViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun processNorviTra(viewModel: NorviTraRemoveBackgroundViewModel, uri: Uri, template: PassportTemplate) {
    val maxDimension = if (PrefsHelper.isPremium()) {
        RemoteConfigs.getRemoveBgConfig().premiumDimension
    } else {
        RemoteConfigs.getRemoveBgConfig().freeDimension
    }
    // A failed copy sets a fresh PassportMakerState and returns before the reset and the preview
    // clear at the end.
    val resizedUri = viewModel.imageUtils.copyUriToTempFile(uri, maxDimension)
    if (resizedUri == null) {
        viewModel.updateState(PassportMakerState())
        return
    }
    val inputImageFile = resizedUri.toFile()
    val imageUtils = viewModel.imageUtils
    val path = inputImageFile.absolutePath
    val inputBitmap = imageUtils.decodeImageFile(path)
    viewModel.imageState.update { Pair(inputBitmap, false) }
    val part = MultipartBody.Part.createFormData("input_image", inputImageFile.name, inputImageFile.asRequestBody("image/*".toMediaType()))
    val result = IxveLioHelpers.safeApiCall { viewModel.repository.makePassport(part) }
    if (result is CustomResult.Success) {
        val data = result.data as NorviTraResponse
        val outputImage = data.outputImage
        if (outputImage != null && !outputImage.isBlank()) {
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher; the !! throws if the base64 string cannot be decoded.
                var bitmap = decodeBase64BitmapNoContext(data.outputImage)!!
                viewModel.imageState.update { Pair(bitmap, true) }
                val middleTop = data.middleTop
                // Reframing happens only when both face points hold exactly two coordinates, x
                // then y; otherwise the decoded bitmap is saved as returned.
                if ((middleTop ?: emptyList()).size == 2) {
                    val middleBottom = data.middleBottom
                    if ((middleBottom ?: emptyList()).size == 2) {
                        val proportion = template.exportWidth.toFloat() / template.exportHeight
                        val dimension = if (PrefsHelper.isPremium()) {
                            RemoteConfigs.getRemoveBgConfig().premiumDimension
                        } else {
                            RemoteConfigs.getRemoveBgConfig().freeDimension
                        }
                        // fitAspectRatio gets the template's aspect ratio and the bitmap's sides,
                        // each capped at the same dimension chosen for the upload.
                        val size = IxveLioHelpers.fitAspectRatio(
                            proportion,
                            Math.min(bitmap.width, dimension),
                            Math.min(bitmap.height, dimension),
                        )
                        val width = size.width
                        val height = size.height
                        val centerXInOriginalBitmap = bitmap.width / 2.0f
                        val centerYInOriginalBitmap = bitmap.height / 2.0f
                        val centerXInFixBitmap = width / 2.0f
                        val fixHeight = height.toFloat()
                        val centerYInFixBitmap = fixHeight / 2.0f
                        val faceHeightInImage = data.middleBottom!![1] - data.middleTop!![1]
                        val faceHeightInFixBitmap = template.faceHeightRatio * fixHeight
                        // The scale makes the detected face, from its top y to its bottom y, as
                        // tall as faceHeightRatio of the output height.
                        val scale = faceHeightInFixBitmap / faceHeightInImage
                        // Center the image, scale the face to the template's face height,
                        // then move the face center to the template's head position.
                        val matrix = Matrix()
                        val offsetX = centerXInFixBitmap - centerXInOriginalBitmap
                        val offsetY = centerYInFixBitmap - centerYInOriginalBitmap
                        matrix.postTranslate(offsetX, offsetY)
                        matrix.postScale(scale, scale, centerXInFixBitmap, centerYInFixBitmap)
                        val faceCenterX = (data.middleTop[0] + data.middleBottom[0]) / 2.0f + offsetX
                        val faceCenterY = (data.middleTop[1] + data.middleBottom[1]) / 2.0f + offsetY
                        val scaledFaceCenterX = (faceCenterX - centerXInFixBitmap) * scale + centerXInFixBitmap
                        val scaledFaceCenterY = (faceCenterY - centerYInFixBitmap) * scale + centerYInFixBitmap
                        // Example: take a 1000×1200 bitmap where fitAspectRatio returns 600×800,
                        // face points (500,300) and (500,700), faceHeightRatio 0.4 and
                        // headToTopRatio 0.1. The offset is (-200,-200), the scale is 320/400 =
                        // 0.8, and the face center moves to (300,320). This shift of (0,-80) puts
                        // it at (300,240), so the face top sits at 80 = 0.1 × 800.
                        matrix.postTranslate(
                            centerXInFixBitmap - scaledFaceCenterX,
                            faceHeightInFixBitmap / 2 + template.headToTopRatio * fixHeight - scaledFaceCenterY,
                        )
                        try {
                            val resizeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            Canvas(resizeBitmap).drawBitmap(bitmap, matrix, null)
                            bitmap = resizeBitmap
                        } catch (error: OutOfMemoryError) {
                            // Rethrows with the target size in the message, so an out-of-memory
                            // report shows which allocation failed.
                            throw OutOfMemoryError("width: $width, height: $height")
                        }
                    }
                }
                val imageUri = viewModel.imageUtils.saveBitmapToTempUri(bitmap, compressFormat = Bitmap.CompressFormat.PNG)
                if (imageUri == null) {
                    // Only the withContext block exits here, so the reset and the preview clear
                    // below still run.
                    viewModel.updateState(ImageSaveError)
                    return@withContext null
                }
                delay(150L)
                viewModel.removedImage.update { NorviTraRemovedImageData(imageUri) }
            }
        } else {
            viewModel.successFlag.value = true
        }
    } else if (result is CustomResult.Error) {
        withContext(Dispatchers.IO) {
            delay(1000L)
            viewModel.handleError(result)
        }
    }
    // Reached after success, blank output, error, or any other result type.
    viewModel.reset()
    viewModel.imageState.update { null }
}
