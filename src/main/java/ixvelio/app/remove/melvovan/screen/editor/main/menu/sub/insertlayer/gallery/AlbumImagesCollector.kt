/*
 * Streams the paged photos of one album from the fragment's view model into its image picker
 * controller, suspending until the flow ends or is cancelled.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import media.Album as SnapAlbum

class AlbumImagesCollector(
    private val fragment: GalleryFragment,
    private val album: SnapAlbum
) {
    suspend operator fun invoke() {
        fragment.getViewModel().albumPhotos(album.id).collect { pagingData ->
            fragment.imagePickerController.submitData(pagingData)
        }
    }
}
