package app.melvovan.data

import android.content.Context
import app.remove.service.ApiService
import com.google.gson.annotations.SerializedName
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

/** The stock photos' source: the backend's Unsplash calls and the context that holds the client id. */
class StockSource(val api: ApiService, val context: Context)

/** An Unsplash search: the photos found. */
data class StockSearchResult(@SerializedName("results") val photos: List<StockPhotoItem> = emptyList())
