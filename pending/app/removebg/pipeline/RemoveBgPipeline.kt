package app.removebg.pipeline

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.net.toFile
import app.coroutines.runOnIo
import app.files.isLocalFile
import app.image.convert.base64ToBitmap
import app.image.convert.toRect
import app.image.ops.RemoteConfigs
import app.premium.PremiumStatus
import app.state.NorviTraState
import com.facebook.appevents.h_2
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
            // Premium users get the premium scan dimension and everyone else gets the free one.
            if (PremiumStatus.isPremium()) premiumDimension else freeDimension
        }
        val imageState = imageUri.let { uri ->
            val file = if (uri.scheme == "content") {
                // If the copy fails, the state is reset and the run ends with no preview or
                // upload, and the processing state is not cleared.
                controller.imageUtils.copyUriToTempFile(uri, scanSize)
                    ?.let { it.toFile() }
                    ?: return controller.updateState(NorviTraState())
            } else if (uri.toString().isLocalFile()) {
                File(uri.toString())
            } else {
                // If caching fails, the raw URI string is used as the file path.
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
        // false marks the preview as still processing.
        controller.processingState.update { Pair(previewBitmap, false) }

        // 3. Send to server and handle the response
        val inputPart = h_2.F(imageState, "input_image")
        when (val result = runOnIo { UploadRequest(controller, inputPart).run() }) {
            is CustomResult.Success -> {
                val box = result.data.box?.toRect()
                // A missing box, or one at most 2 px wide, counts as no subject found.
                if (box == null || box.width() <= 2) {
                    controller.updateState(NoSubjectDetected)
                } else {
                    val repository = controller.resultRepository
                    val bitmap = result.data.outputImage?.base64ToBitmap()
                    val outputUri = bitmap?.let {
                        repository.imageUtils.saveBitmapAsPng(it, format = Bitmap.CompressFormat.PNG)
                    }
                    val outputData = outputUri?.let {
                        withContext(Dispatchers.IO) {
                            RemovedImageDataBuilder(
                                repository = repository,
                                uri = it,
                                removedBoxList = result.data.box,
                                inputBitmap = Uri.fromFile(imageState),
                                message = result.data.obj
                            ).build()
                        }
                    }
                    // A null at any step of decoding, saving or building resets the state.
                    if (outputData != null) {
                        controller.removedImageData.update { outputData }
                    } else {
                        controller.updateState(NorviTraState())
                    }
                }
            }

            is CustomResult.Error -> {
                withContext(Dispatchers.IO) {
                    // The processing state is cleared only after this one-second delayed report
                    // has finished.
                    DelayedErrorReport(controller, result).run()
                }
            }
        }

        // 4. Clear processing state after request completes
        controller.processingState.update { null }
    }
}
