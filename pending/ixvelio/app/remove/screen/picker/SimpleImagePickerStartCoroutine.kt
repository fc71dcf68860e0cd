package ixvelio.app.remove.screen.picker

import image.ImageItem
import kotlinx.coroutines.flow.first

/**
 * Suspends until isLoading emits true. If it never does, the image is never delivered.
 */
internal suspend fun SimpleImagePickerActivity.startCoroutine(image: ImageItem) {
    // Wait for the flag to turn true before handing over the image
    getToolViewModel().isLoading.first { it }
    onImageSelected(image)
}
