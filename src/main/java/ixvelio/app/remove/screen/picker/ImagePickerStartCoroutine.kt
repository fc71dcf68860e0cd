package ixvelio.app.remove.screen.picker

import media.ImageItem
import kotlinx.coroutines.flow.first

/**
 * Suspends until isLoading emits true. If it never does, the image is never delivered.
 */
internal suspend fun ImagePickerActivity.startCoroutine(image: ImageItem) {
    // Wait for the flag to turn true before handing over the image
    getToolViewModel().isLoading.first { it }
    onImageSelected(image)
}
