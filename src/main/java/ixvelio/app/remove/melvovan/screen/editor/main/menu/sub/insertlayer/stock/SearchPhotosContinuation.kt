/*
 * Runs a photo search for the query in the background and emits only the photos field of the
 * result to the same photos flow that loadPhotos fills; errors go to handleError.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

import app.ui2.IxveLioHelpers as CallHelpers

suspend fun StockViewModel.searchPhotos(query: String) {
    val data = CallHelpers.runInBackground {
        repository.api.fetchPhotoList(query, repository.context.getString(R.string.unsplash_client_id))
    }

    when (data) {
        is CustomResult.Success -> photos.emit(data.data.photos)
        is CustomResult.Error -> handleError(data)
    }
}
