/*
 * Runs one background-removal pass for an image URI. It resolves the URI to a local file,
 * publishes a preview, uploads the file and turns the server response into removed-image data on
 * the controller. Outcomes go through the controller: processingState holds the preview pair,
 * removedImageData holds the result, and updateState receives either a fresh NorviTraState or
 * NoSubjectDetected. processingState is reset to null once either response branch finishes.
 */
package app.removebg.pipeline

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import app.ui2.runOnIo
import app.ui.components.isLocalFile
import app.editor.util.decodeBase64Bitmap
import image.crop.RemovedImageDataBuilder
import app.image.ops.RemoteConfigs
import app.core2.PrefsHelper
import app.state.NorviTraState
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult
import java.io.File

internal class RemoveBgPipeline(
    private val imageUri: Uri,
    private val controller: RemoveBgController
) {

    suspend fun run() {
        // 1. Resolve the source image to a local file
        val scanSize = RemoteConfigs.getRemoveBgConfig().run {
            // Premium users get premiumDimension and others get freeDimension; the size is used
            // only when copying content URIs.
            if (PrefsHelper.isPremium()) premiumDimension else freeDimension
        }
        val imageState = imageUri.let { uri ->
            val file = if (uri.scheme == "content") {
                // If the copy fails, the run returns after resetting to a fresh NorviTraState, so
                // no preview or upload happens.
                controller.imageUtils.copyUriToTempFile(uri, scanSize)
                    ?.let { it.toFile() }
                    ?: return controller.updateState(NorviTraState())
            } else if (isLocalFile(uri.toString())) {
                File(uri.toString())
            } else {
                // Other URIs are cached and then resaved as a temp file; if either step yields
                // null, the URI string itself is used as the path.
                val cacheFile = controller.imageUtils.copyUriToCache(uri)
                File(
                    cacheFile?.let {
                        controller.imageUtils.saveBitmapToTempFile(it)
                    } ?: uri.toString()
                )
            }
            file
        }

        // 2. Show local preview immediately
        val previewBitmap = controller.imageUtils.decodeImageFile(imageState.path.orEmpty())
        // False in the pair marks processing as not yet done.
        controller.processingState.update { Pair(previewBitmap, false) }

        // 3. Send to server and handle the response
        val inputPart = MultipartBody.Part.createFormData("input_image", imageState.name, imageState.asRequestBody("image/*".toMediaType()))
        when (val result = runOnIo { UploadRequest(controller, inputPart).run() }) {
            is CustomResult.Success -> {
                // The box is read as x, y, width, height: [10, 20, 300, 400] gives Rect(10, 20,
                // 310, 420); any other length gives null.
                val box = result.data.box?.takeIf { it.size == 4 }?.let { android.graphics.Rect(it[0], it[1], it[0] + it[2], it[1] + it[3]) }
                // A missing box, or one 2 px wide or narrower, is treated as no subject.
                if (box == null || box.width() <= 2) {
                    controller.updateState(NoSubjectDetected)
                } else {
                    val repository = controller.resultRepository
                    // A base64 decode failure becomes null instead of throwing.
                    val bitmap = result.data.outputImage?.let { runCatching { decodeBase64Bitmap(controller.imageUtils.context, it) }.getOrNull() }
                    val outputUri = bitmap?.let {
                        repository.imageUtils.saveBitmapAsPng(it, format = Bitmap.CompressFormat.PNG)
                    }
                    val outputData = outputUri?.let {
                        // The mask URI points at the local file that was uploaded, and the rect is
                        // the raw box list.
                        withContext(Dispatchers.IO) {
                            RemovedImageDataBuilder(
                                processor = repository,
                                uri = it,
                                rect = result.data.box,
                                maskUri = Uri.fromFile(imageState),
                                name = result.data.obj
                            ).build()
                        }
                    }
                    // If no output data was produced, the state resets to a fresh NorviTraState.
                    if (outputData != null) {
                        controller.removedImageData.update { outputData }
                    } else {
                        controller.updateState(NorviTraState())
                    }
                }
            }

            is CustomResult.Error -> {
                // The one-second wait happens here, so processingState is cleared only after the
                // error has been reported.
                withContext(Dispatchers.IO) {
                    DelayedErrorReport(controller, result).run()
                }
            }
        }

        // 4. Clear processing state after request completes
        controller.processingState.update { null }
    }
}
