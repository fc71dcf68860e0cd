package ixvelio.app.remove.screen.video.picker

import kotlinx.coroutines.flow.collectLatest
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.image.ops.MediaQueryHelper
import ixvelio.app.remove.R
import media.Album
import media.ImageItem

/*
 * The device's videos as the video picker reads them from MediaStore. As in the
 * video section loader, an album is keyed by its bucket name ("" for videos outside any bucket,
 * shown as storage) and the all-videos album, first, has the id "-1000L".
 */

private const val ALL_VIDEOS_ID = "-1000L"

private val videoCollection: Uri get() = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

/** Rows of (id, bucket name), newest first, non-empty files only; an unreadable store gives none. */
private fun MediaQueryHelper.queryVideoRows(bucketName: String?): List<Pair<Long, String>> {
    val rows = mutableListOf<Pair<Long, String>>()
    runCatching {
        context.contentResolver.query(
            videoCollection,
            arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME),
            "${MediaStore.Video.Media.SIZE} > 0",
            null,
            "${MediaStore.Video.Media.DATE_ADDED} DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val name = if (nameColumn >= 0) cursor.getString(nameColumn).orEmpty() else ""
                if (bucketName == null || name == bucketName) rows += cursor.getLong(idColumn) to name
            }
        }
    }
    return rows
}

private fun videoUri(id: Long): Uri = ContentUris.withAppendedId(videoCollection, id)

/** All videos first, then one album per bucket in the order of its newest video. */
fun MediaQueryHelper.queryAlbums(): List<Album> {
    val rows = queryVideoRows(null)
    val buckets = rows.groupBy { it.second }.map { (name, items) ->
        Album(
            id = name,
            name = name.ifEmpty { context.getString(R.string.image_picker_section_storage) },
            count = items.size,
            thumbnailUri = videoUri(items.first().first)
        )
    }
    val all = Album(
        id = ALL_VIDEOS_ID,
        name = context.getString(R.string.video_picker_section_all),
        count = rows.size,
        thumbnailUri = rows.firstOrNull()?.let { videoUri(it.first) }
    )
    return listOf(all) + buckets
}

/** Pages of one album's videos, newest first, by album id (the bucket name; "-1000L" pages all). */
fun VideoPickerViewModel.createPagingSource(albumId: String?): PagingSource<Int, ImageItem> =
    object : PagingSource<Int, ImageItem>() {
        override fun getRefreshKey(state: PagingState<Int, ImageItem>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ImageItem> {
            val offset = params.key ?: 0
            val rows = handle.queryVideoRows(albumId.takeUnless { it == ALL_VIDEOS_ID })
            val page = rows.drop(offset).take(params.loadSize).map { ImageItem(it.first, videoUri(it.first)) }
            val next = offset + page.size
            return LoadResult.Page(
                data = page,
                prevKey = null,
                nextKey = if (page.isEmpty() || next >= rows.size) null else next
            )
        }
    }

/**
 * The picker's ad slot: the banner (PickerExtras) goes into the container through the first
 * commit's VideoPickerAdViewContinuation. The ads stand-in fills only when a test asks.
 */
internal suspend fun VideoPickerActivity.initialLoad() {
    val banner = org.koin.java.KoinJavaComponent.get<ixvelio.app.remove.screen.picker.PickerExtras>(ixvelio.app.remove.screen.picker.PickerExtras::class.java)
    banner.load()
    banner.state.collectLatest { VideoPickerAdViewContinuation(this, null).invoke(it, null) }
}
