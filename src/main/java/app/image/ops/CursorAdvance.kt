package app.image.ops

import android.database.Cursor

/** Moves [cursor] to its next row and yields [cursor1] while rows remain, else null. */
class CursorAdvance(
    private val cursor: Cursor,
    private val cursor1: Cursor,
    private val kind: Int
) : () -> Cursor? {

    /**
     * Each call advances the cursor one row; once moveToNext returns false, null signals that no
     * rows remain.
     */
    override fun invoke(): Cursor? {
        when (kind) {
            0 -> if (cursor.moveToNext()) return cursor1
            else -> if (cursor.moveToNext()) return cursor1
        }
        return null
    }
}
