package ixvelio.app.remove.screen.picker

import androidx.paging.PagingSource
import media.ImageItem

/**
 * The pager's source factory: each refresh gets a new paging source of the album's photos from
 * the view model's gallery repository. kind 0 is the only kind the view model builds.
 */
class ImagePickerDispatched(
    private val kind: Int,
    private val viewModel: ImagePickerViewModel,
    private val album: String,
) : () -> PagingSource<Int, ImageItem> {
    override fun invoke(): PagingSource<Int, ImageItem> = viewModel.dispatcher.imagePagingSource(album)
}
