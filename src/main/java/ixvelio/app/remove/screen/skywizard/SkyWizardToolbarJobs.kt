package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/*
 * The sky processing jobs SkyWizardToolbarListener (type 0) starts, each in the view model's
 * scope and none waiting for another: prepare, detect, cleanup.
 */

/** Loads the picked photo (the picker's temp copy) as the image to edit. */
class SkyWizardPrepareCoroutine(private val viewModel: SkyWizardViewModel, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.IO) {
            viewModel.imageUtils.decodeImageFile(viewModel.imageUtils.getTempImagePath())
        }
        viewModel.uiState.update { it.copy(editBitmap = bitmap) }
    }
}

/** Finds the sky in the photo through the backend (detectCoroutine). */
class SkyWizardDetectCoroutine(private val viewModel: SkyWizardViewModel, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = detectCoroutine(viewModel)
}

/** Drops the last run's sky mask, so none is shown until the new detection answers. */
class SkyWizardCleanupCoroutine(private val viewModel: SkyWizardViewModel, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.uiState.update { it.copy(skyBitmap = null) }
}
