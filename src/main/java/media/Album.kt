package media

import android.net.Uri

/**
 * One MediaStore bucket as the pickers show it: its bucket id ("" stands for all photos), its
 * display name, how many items it holds and the newest item as thumbnail.
 */
data class Album(
    val id: String,
    @JvmField val name: String,
    @JvmField val count: Int,
    @JvmField val thumbnailUri: Uri?,
) {
    /** The item count shown next to the album header. */
    val countSpan: Int get() = count

    /** The album card reads the name as its title. */
    @JvmField val title: String = name
}
