package app.image.ops

import android.database.Cursor

/** The next row of VideoSectionsLoader's cursor: the cursor moved one row on, or null (ending the sequence) past the last. */
class CursorRowSupplier(private val owner: Any?, private val cursor: Cursor, private val kind: Int) : () -> Cursor? {
    override fun invoke(): Cursor? = if (cursor.moveToNext()) cursor else null
}
