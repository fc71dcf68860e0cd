/*
 * Runs AlbumImagesCollector only while the fragment is at least STARTED. Collection is cancelled
 * when the fragment drops below that state and restarts when it returns.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import media.Album as SnapAlbum

class AlbumSelectionObserver(
    private val fragment: GalleryFragment,
    private val album: SnapAlbum
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) {
            AlbumImagesCollector(fragment, album)()
        }
    }
}
