package data

import app.image.ops.GalleryRepository
import kotlinx.coroutines.CoroutineScope
import media.Album

/** The album query that AlbumListLoader runs on the IO dispatcher. */
class LoadAlbumsBlock(private val repository: GalleryRepository) : suspend (CoroutineScope) -> List<Album> {
    override suspend fun invoke(scope: CoroutineScope): List<Album> = repository.loadAlbums()
}
