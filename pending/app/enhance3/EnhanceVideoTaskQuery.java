package app.enhance3;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ixvelio.app.remove.network.model.EnhanceVideoTask;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Callable that reads EnhanceVideoTask rows. queryType 0 and 1 return a list, and any other value
 * returns a single task or null.
 */
public final class EnhanceVideoTaskQuery implements Callable {
    /**
     * Also decides who releases the query. Type 0 and other values release it after reading, while
     * type 1 leaves it to finalize().
     */
    public final int queryType;
    public final EnhanceVideoTaskDao_Impl source;
    public final RoomSQLiteQuery query;

    public EnhanceVideoTaskQuery(EnhanceVideoTaskDao_Impl source, RoomSQLiteQuery query, int queryType) {
        this.queryType = queryType;
        this.source = source;
        this.query = query;
    }

    @Override
    public final void finalize() throws Throwable {
        // Other types release their query at the end of a call, so here they only defer to the
        // superclass.
        switch (this.queryType) {
            case 1:
                // Type 1 does not release its query after running, so it is released here.
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.queryType) {
            // Both list types share queryTasks, which branches on queryType again to decide
            // whether to release the query.
            case 0:
                return queryTasks();
            case 1:
                return queryTasks();
            default: {
                EnhanceVideoTaskDao_Impl descriptor = this.source;
                RoomDatabase database = (RoomDatabase) descriptor.__db;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false, null);
                Object result = null;
                try {
                    // Indexes are fetched once, before any row is read, and reused for every
                    // field.
                    int columnIndexOfCachedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int columnIndexOfCachedColumn2 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_signed_url");
                    int columnIndexOfCachedColumn3 = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
                    int columnIndexOfCachedColumn4 = CursorUtil.getColumnIndexOrThrow(cursor, "download_signed_url");
                    int columnIndexOfCachedColumn5 = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int columnIndexOfCachedColumn6 = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int columnIndexOfCachedColumn7 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int columnIndexOfCachedColumn8 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_video_at");
                    int columnIndexOfCachedColumn9 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_video_uuid");
                    int columnIndexOfCachedColumn10 = CursorUtil.getColumnIndexOrThrow(cursor, "ai_completed_at");
                    int columnIndexOfCachedColumn11 = CursorUtil.getColumnIndexOrThrow(cursor, "status");

                    // Only the first row is read. An empty result leaves the result null, and any
                    // further rows are ignored.
                    if (cursor.moveToFirst()) {
                        // taskId and progress are read without a null check, while every other
                        // column maps SQL NULL to a Java null.
                        String taskId = cursor.getString(columnIndexOfCachedColumn);

                        String uploadUrl = cursor.isNull(columnIndexOfCachedColumn2) ? null : cursor.getString(columnIndexOfCachedColumn2);
                        String localPath = cursor.isNull(columnIndexOfCachedColumn3) ? null : cursor.getString(columnIndexOfCachedColumn3);
                        String downloadUrl = cursor.isNull(columnIndexOfCachedColumn4) ? null : cursor.getString(columnIndexOfCachedColumn4);
                        // progress is a primitive int, so a NULL stored there reads as 0 with the
                        // platform's SQLite cursor.
                        int progress = cursor.getInt(columnIndexOfCachedColumn5);
                        String quality = cursor.isNull(columnIndexOfCachedColumn6) ? null : cursor.getString(columnIndexOfCachedColumn6);

                        // Timestamps are boxed so that a NULL column stays distinct from 0.
                        Long createdAt = cursor.isNull(columnIndexOfCachedColumn7) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn7));
                        Long uploadVideoAt = cursor.isNull(columnIndexOfCachedColumn8) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn8));

                        String uploadVideoUuid = cursor.isNull(columnIndexOfCachedColumn9) ? null : cursor.getString(columnIndexOfCachedColumn9);
                        Long aiCompletedAt = cursor.isNull(columnIndexOfCachedColumn10) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn10));
                        String status = cursor.isNull(columnIndexOfCachedColumn11) ? null : cursor.getString(columnIndexOfCachedColumn11);

                        result = new EnhanceVideoTask(
                                taskId, uploadUrl, localPath, downloadUrl, progress, quality,
                                createdAt, uploadVideoAt, uploadVideoUuid, aiCompletedAt, status);
                    }
                } finally {
                    // Runs even if reading throws, so the cursor is always closed and this type's
                    // query is released.
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }
    }

    public final ArrayList queryTasks() {
        int queryType = this.queryType;
        RoomSQLiteQuery query = this.query;
        EnhanceVideoTaskDao_Impl source = this.source;

        switch (queryType) {
            case 0: {
                Cursor cursor = DBUtil.query((RoomDatabase) source.__db, query, false, null);
                ArrayList list;
                try {
                    // Same row mapping as the single-task branch, repeated for every row.
                    int columnIndexOfCachedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int columnIndexOfCachedColumn2 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_signed_url");
                    int columnIndexOfCachedColumn3 = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
                    int columnIndexOfCachedColumn4 = CursorUtil.getColumnIndexOrThrow(cursor, "download_signed_url");
                    int columnIndexOfCachedColumn5 = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int columnIndexOfCachedColumn6 = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int columnIndexOfCachedColumn7 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int columnIndexOfCachedColumn8 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_video_at");
                    int columnIndexOfCachedColumn9 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_video_uuid");
                    int columnIndexOfCachedColumn10 = CursorUtil.getColumnIndexOrThrow(cursor, "ai_completed_at");
                    int columnIndexOfCachedColumn11 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    // Sized to the row count up front. An empty cursor yields an empty list, never
                    // null.
                    list = new ArrayList<>(cursor.getCount());
                    // Starting before the first row, moveToNext visits every row exactly once.
                    while (cursor.moveToNext()) {
                        String taskId = cursor.getString(columnIndexOfCachedColumn);
                        String uploadUrl = cursor.isNull(columnIndexOfCachedColumn2) ? null : cursor.getString(columnIndexOfCachedColumn2);
                        String localPath = cursor.isNull(columnIndexOfCachedColumn3) ? null : cursor.getString(columnIndexOfCachedColumn3);
                        String downloadUrl = cursor.isNull(columnIndexOfCachedColumn4) ? null : cursor.getString(columnIndexOfCachedColumn4);
                        int progress = cursor.getInt(columnIndexOfCachedColumn5);
                        String quality = cursor.isNull(columnIndexOfCachedColumn6) ? null : cursor.getString(columnIndexOfCachedColumn6);
                        Long createdAt = cursor.isNull(columnIndexOfCachedColumn7) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn7));
                        Long uploadVideoAt = cursor.isNull(columnIndexOfCachedColumn8) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn8));
                        String uploadVideoUuid = cursor.isNull(columnIndexOfCachedColumn9) ? null : cursor.getString(columnIndexOfCachedColumn9);
                        Long aiCompletedAt = cursor.isNull(columnIndexOfCachedColumn10) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn10));
                        String status = cursor.isNull(columnIndexOfCachedColumn11) ? null : cursor.getString(columnIndexOfCachedColumn11);
                        list.add(new EnhanceVideoTask(
                                taskId, uploadUrl, localPath, downloadUrl, progress, quality,
                                createdAt, uploadVideoAt, uploadVideoUuid, aiCompletedAt, status));
                    }
                } finally {
                    cursor.close();
                    // Type 0 releases its query as soon as the rows are read.
                    query.release();
                }
                return list;
            }
            default: {
                // The query is not released here; finalize() releases it.
                Cursor cursor = DBUtil.query((RoomDatabase) source.__db, query, false, null);
                ArrayList list;
                try {
                    // Same mapping as case 0. Only the release of the query differs.
                    int columnIndexOfCachedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
                    int columnIndexOfCachedColumn2 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_signed_url");
                    int columnIndexOfCachedColumn3 = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
                    int columnIndexOfCachedColumn4 = CursorUtil.getColumnIndexOrThrow(cursor, "download_signed_url");
                    int columnIndexOfCachedColumn5 = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                    int columnIndexOfCachedColumn6 = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int columnIndexOfCachedColumn7 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int columnIndexOfCachedColumn8 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_video_at");
                    int columnIndexOfCachedColumn9 = CursorUtil.getColumnIndexOrThrow(cursor, "upload_video_uuid");
                    int columnIndexOfCachedColumn10 = CursorUtil.getColumnIndexOrThrow(cursor, "ai_completed_at");
                    int columnIndexOfCachedColumn11 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String taskId = cursor.getString(columnIndexOfCachedColumn);
                        String uploadUrl = cursor.isNull(columnIndexOfCachedColumn2) ? null : cursor.getString(columnIndexOfCachedColumn2);
                        String localPath = cursor.isNull(columnIndexOfCachedColumn3) ? null : cursor.getString(columnIndexOfCachedColumn3);
                        String downloadUrl = cursor.isNull(columnIndexOfCachedColumn4) ? null : cursor.getString(columnIndexOfCachedColumn4);
                        int progress = cursor.getInt(columnIndexOfCachedColumn5);
                        String quality = cursor.isNull(columnIndexOfCachedColumn6) ? null : cursor.getString(columnIndexOfCachedColumn6);
                        Long createdAt = cursor.isNull(columnIndexOfCachedColumn7) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn7));
                        Long uploadVideoAt = cursor.isNull(columnIndexOfCachedColumn8) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn8));
                        String uploadVideoUuid = cursor.isNull(columnIndexOfCachedColumn9) ? null : cursor.getString(columnIndexOfCachedColumn9);
                        Long aiCompletedAt = cursor.isNull(columnIndexOfCachedColumn10) ? null : Long.valueOf(cursor.getLong(columnIndexOfCachedColumn10));
                        String status = cursor.isNull(columnIndexOfCachedColumn11) ? null : cursor.getString(columnIndexOfCachedColumn11);
                        list.add(new EnhanceVideoTask(
                                taskId, uploadUrl, localPath, downloadUrl, progress, quality,
                                createdAt, uploadVideoAt, uploadVideoUuid, aiCompletedAt, status));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        }
    }
}
