package removebg.editor.actions

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Reacts to changes of the input image, cancelling the previous handling on each change.
suspend fun ObserveInputImageCoroutine(viewModel: RemoveBackgroundViewModel) {
    // Only a change between having and not having an image triggers handling; replacing one image
    // with another does not.
    val changes = viewModel.inputImage
        .map { it != null }
        .distinctUntilChanged()
    changes.collectLatest {
        viewModel.handleImageSelected()
    }
}
