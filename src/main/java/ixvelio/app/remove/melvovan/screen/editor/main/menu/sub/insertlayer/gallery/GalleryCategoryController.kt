/*
 * Lists albums as selectable rows. Setting albums or selectedItem requests a model rebuild, so the
 * highlight follows the current selection. A row click stores the album here and also writes it
 * into the view model's albumsState.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.update
import media.Album as SnapAlbum
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryItemModel as AlbumItemModel_
import ixvelio.app.remove.screen.picker.ImagePickerUiModel

class GalleryCategoryController(
    private val listener: AlbumPickerListener
) :
    EpoxyController() {

    var albums: List<SnapAlbum> by Delegates.observable<List<SnapAlbum>>(emptyList()) { _, _, _ ->
        requestModelBuild()
    }

    var selectedItem: SnapAlbum? by Delegates.observable<SnapAlbum?>(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        // An album with a null name throws while building, which aborts the whole list.
        albums.forEach { item ->
            add(
                AlbumItemModel_().id(item.id)
                    .title(item.name ?: throw IllegalArgumentException("title cannot be null"))
                    .itemSelected(selectedItem == item)
                    .clickListener { _, _, _, _ ->
                        selectedItem = item
                        (listener as GalleryFragment).getViewModel().albumsState.update {
                            // update retries until its copy applies to the latest state, so
                            // concurrent changes to albumsState are kept. The listener must be a
                            // GalleryFragment, or the cast throws.
                            ImagePickerUiModel.copyWithSelectedAlbum(
                                it, item
                            )
                        }
                    }
            )
        }
    }
}
