package app.color

import androidx.lifecycle.ViewModel
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The insert-layer sheet's shared state, scoped to the editor activity: the graphic or stock photo
 * last picked in its menus (the sheet turns it into a new layer) and the stock tab's search state.
 */
class ColorViewModel : ViewModel() {
    /** A pick: [value] holds the item last picked, null until one is. */
    class Pick<T> {
        val value = MutableStateFlow<T?>(null)
        fun select(item: T) { value.value = item }
        fun selectPhoto(item: T) = select(item)
        fun post(item: T) = select(item)
        fun offer(item: T) = select(item)
    }

    val shapeState = Pick<ImageGraphicShape>()
    val selectedShape get() = shapeState
    val photoSelection = Pick<StockPhotoItem>()
    /** The gallery menu's picked photo (GalleryFragment offers it). */
    val pickResult = Pick<android.net.Uri>()

    val collectionTitle = MutableStateFlow("")
    val searchVisible = MutableStateFlow(true)
    val searchEmpty = MutableStateFlow(false)
    val searchQuery = MutableStateFlow("")
}
