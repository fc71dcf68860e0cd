/*
 * Fetches the stock collection list off the main thread using the client id string resource, then
 * emits it to stocks on success or passes the error to handleError.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult

import app.ui2.IxveLioHelpers as CallHelpers

suspend fun StockViewModel.loadCollections() {
    val data = CallHelpers.runInBackground {
        repository.api.fetchCollections(repository.context.getString(R.string.unsplash_client_id))
    }
    when (data) {
        is CustomResult.Success -> stocks.emit(data.data)
        is CustomResult.Error -> handleError(data)
    }
}
