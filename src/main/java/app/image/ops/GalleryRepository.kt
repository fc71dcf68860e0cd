package app.image.ops

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import ixvelio.app.remove.R
import media.Album
import media.ImageItem

/**
 * The device's photos as the image picker reads them from MediaStore: the album list (all photos
 * first, then one album per bucket, newest first) and a paging source of one album's photos.
 */
class GalleryRepository(private val context: Context) {

    private val collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /** Rows of (id, bucket id, bucket name), newest first; an unreadable store gives none. */
    private fun queryRows(bucketId: String): List<Triple<Long, String, String>> {
        val selection = if (bucketId.isEmpty()) null else "${MediaStore.Images.Media.BUCKET_ID} = ?"
        val args = if (bucketId.isEmpty()) null else arrayOf(bucketId)
        val rows = mutableListOf<Triple<Long, String, String>>()
        runCatching {
            context.contentResolver.query(
                collection,
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                ),
                selection,
                args,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                val nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                while (cursor.moveToNext()) {
                    rows += Triple(
                        cursor.getLong(idColumn),
                        if (bucketColumn >= 0) cursor.getString(bucketColumn).orEmpty() else "",
                        if (nameColumn >= 0) cursor.getString(nameColumn).orEmpty() else ""
                    )
                }
            }
        }
        return rows
    }

    private fun uriOf(id: Long): Uri = ContentUris.withAppendedId(collection, id)

    /** All photos first, then each bucket in the order of its newest photo. */
    fun loadAlbums(): List<Album> {
        val rows = queryRows("")
        val all = Album(
            id = "",
            name = context.getString(R.string.image_picker_section_all_photos),
            count = rows.size,
            thumbnailUri = rows.firstOrNull()?.let { uriOf(it.first) }
        )
        val buckets = rows.groupBy { it.second }.filterKeys { it.isNotEmpty() }.map { (bucketId, items) ->
            Album(bucketId, items.first().third, items.size, uriOf(items.first().first))
        }
        return listOf(all) + buckets
    }

    /** Pages of one album's photos ("" for all photos), newest first. */
    fun imagePagingSource(bucketId: String): PagingSource<Int, ImageItem> = object : PagingSource<Int, ImageItem>() {
        override fun getRefreshKey(state: PagingState<Int, ImageItem>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ImageItem> {
            val offset = params.key ?: 0
            val rows = queryRows(bucketId)
            val page = rows.drop(offset).take(params.loadSize).map { ImageItem(it.first, uriOf(it.first)) }
            val next = offset + page.size
            return LoadResult.Page(
                data = page,
                prevKey = null,
                nextKey = if (page.isEmpty() || next >= rows.size) null else next
            )
        }
    }
}
