/*
 * Renders one Epoxy albumItem row per album, keyed by album id, and sends the album of a tapped
 * row to listener.
 */
package ixvelio.app.remove.screen.picker

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates
import media.Album
import models.albumItem

class AlbumPickerController : EpoxyController() {

    var listener: AlbumSelectionListener? = null
    /**
     * Every assignment, even of an equal list, calls requestModelBuild, so rows always follow the
     * latest list.
     */
    var albums: List<Album> by Delegates.observable(emptyList()) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        albums.forEach { album ->
            albumItem {
                id(album.id)
                album(album)
                listener { model, _, _, _ ->
                    this@AlbumPickerController.listener?.onAlbumSelected(model.album())
                }
            }
        }
    }
}
