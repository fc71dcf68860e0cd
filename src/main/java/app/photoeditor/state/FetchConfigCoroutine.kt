/*
 * Fetches the sticker config through the view model's ApiService, run by
 * IxveLioHelpers.runInBackground.
 */
package app.photoeditor.state

import app.ui2.IxveLioHelpers
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EditorSticker

suspend fun fetchConfigCoroutine(viewModel: EditorViewModel): CustomResult<EditorSticker> {
    return IxveLioHelpers.runInBackground { viewModel.uploader.fetchStickers() }
}
