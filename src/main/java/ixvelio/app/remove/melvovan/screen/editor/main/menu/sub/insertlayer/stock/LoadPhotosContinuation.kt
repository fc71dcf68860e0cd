/*
 * Fetches the photos of the collection with the given id in the background; success emits them to
 * photos, which switches StockFragment to its photo list, and failure goes to handleError.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

import app.ui2.IxveLioHelpers as CallHelpers

suspend fun StockViewModel.loadPhotos(id: String) {
    val data = CallHelpers.runInBackground {
        repository.api.fetchPhotos(id, repository.context.getString(R.string.unsplash_client_id))
    }

    when (data) {
        is CustomResult.Success -> photos.emit(data.data)
        is CustomResult.Error -> handleError(data)
    }
}
