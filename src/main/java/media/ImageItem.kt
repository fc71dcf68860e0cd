package media

import android.net.Uri

/** One photo or video of the paged picker grid: its MediaStore row id and content Uri. */
data class ImageItem(val id: Long, val uri: Uri)
