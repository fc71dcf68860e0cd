/*
 * Turns a list of albums into one clickable Epoxy row each. A click closes the album panel and
 * writes the chosen album into the picker's shared UI state. The activity assigns albums,
 * buildModels reads them, and clicks go back to the activity through listener.
 */
package ixvelio.app.remove.screen.video.picker

import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlinx.coroutines.flow.update
import media.Album
import kotlin.properties.ObservableProperty
import ixvelio.app.remove.screen.anime.effects.ModelRebuildObserver
import ixvelio.app.remove.screen.picker.ImagePickerUiModel
import app.epoxy.models.AlbumEpoxyModel as AlbumItemViewModel_

class AlbumPickerController : EpoxyController() {

    var listener: AlbumPickerListener? = null

    var albums: List<Album> by @Suppress("UNCHECKED_CAST") (ModelRebuildObserver(emptyList<Album>(), this, 2) as ObservableProperty<List<Album>>)

    override fun buildModels() {
        albums.forEach { album ->
            AlbumItemViewModel_()
                .id(album.id)
                .album(album)
                .listener { model, _, clickedView, position ->
                    onAlbumClicked(model, clickedView, position)
                }
                .addTo(this)
        }
    }

    private fun onAlbumClicked(epoxyModel: AlbumItemViewModel_, view: View, position: Int) {
        val album = epoxyModel.album()
        // A null listener makes clicks do nothing. Otherwise the listener must be a
        // VideoPickerActivity, because the cast throws for any other AlbumPickerListener.
        val listener = listener ?: return
        (listener as VideoPickerActivity)
            .run {
                setAlbumExpanded(false)
                toolViewModel.stateFlow.update {
                    ImagePickerUiModel.copyWithSelectedAlbum(it, album)
                }
            }
    }
}
