package ixvelio.app.remove.screen.video.picker

/** The video picker screen as its album list sees it: it can open and close that list. */
interface AlbumPickerListener {
    fun setAlbumExpanded(isExpanded: Boolean)
}
