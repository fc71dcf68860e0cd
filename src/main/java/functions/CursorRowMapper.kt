package functions

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import app.image.ops.MediaQueryHelper
import model.BucketEntry

/**
 * VideoSectionsLoader's row reader over [MediaQueryHelper.bucketProjection]: the current row as a
 * [BucketEntry] (the video's content uri by `_id`, its `bucket_display_name`, "" when empty), or
 * null when the row has no id.
 */
class CursorRowMapper(private val helper: MediaQueryHelper, private val kind: Int) : (Cursor) -> BucketEntry? {
    override fun invoke(cursor: Cursor): BucketEntry? {
        val idColumn = cursor.getColumnIndex("_id")
        if (idColumn < 0 || cursor.isNull(idColumn)) return null
        val nameColumn = cursor.getColumnIndex("bucket_display_name")
        val name = if (nameColumn >= 0) cursor.getString(nameColumn).orEmpty() else ""
        return BucketEntry(name, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)))
    }
}
