/*
 * Implements the enhance-video task DAO over a RoomDatabase. Insert and delete run on the caller's
 * thread, each in its own transaction. They go through an insertion adapter and a reusable delete
 * statement, both built once in the constructor. Reads acquire a RoomSQLiteQuery and pass it, with
 * this DAO, to EnhanceVideoTaskQuery. CoroutinesRoom runs that query for the suspend reads and
 * reruns it for the Flow.
 */
package app.enhance3;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import ixvelio.app.remove.network.model.EnhanceVideoTask;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * EnhanceVideoTaskDao as Room 2.6.1 generates it; the reads run through EnhanceVideoTaskQuery
 * (type 0 a list, 1 the observed list, 2 one task).
 */
public final class EnhanceVideoTaskDao_Impl implements EnhanceVideoTaskDao {
    public final RoomDatabase __db;

    private final EntityInsertionAdapter<EnhanceVideoTask> __insertionAdapterOfEnhanceVideoTask;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public EnhanceVideoTaskDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEnhanceVideoTask = new EntityInsertionAdapter<EnhanceVideoTask>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE gives the interface's REPLACE strategy. The column list must
                // match the order in which bind() fills positions 1 to 11.
                return "INSERT OR REPLACE INTO `EnhanceVideoTask` (`taskId`,`upload_signed_url`,`local_path`,`download_signed_url`,`progress`,`quality`,`created_at`,`upload_video_at`,`upload_video_uuid`,`ai_completed_at`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EnhanceVideoTask entity) {
                // taskId goes straight to bindString, without the null check the helpers below
                // add.
                statement.bindString(1, entity.getTaskId());
                bindText(statement, 2, entity.getSignedUrl());
                bindText(statement, 3, entity.getOriginPath());
                bindText(statement, 4, entity.getDownloadUrl());
                statement.bindLong(5, entity.getProgress());
                bindText(statement, 6, entity.getQuality());
                // A null time becomes SQL NULL through the boxed-Long helper instead of failing on
                // unboxing.
                bindLong(statement, 7, entity.getCreatedAt());
                bindLong(statement, 8, entity.getUploadVideoAt());
                bindText(statement, 9, entity.getUploadedVideoLocalUUID());
                bindLong(statement, 10, entity.getAiCompletedAt());
                bindText(statement, 11, entity.getStatus());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM enhancevideotask WHERE taskId = ?";
            }
        };
    }

    /**
     * Keeps null strings out of bindString by binding SQL NULL in their place.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindLong(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    @Override
    public void insert(EnhanceVideoTask task) {
        // Throws when called from inside a suspending Room transaction. Room's beginTransaction
        // also rejects the main thread unless main-thread queries are allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEnhanceVideoTask.insert(task);
            __db.setTransactionSuccessful();
        } finally {
            // If the insert threw, setTransactionSuccessful was skipped, and endTransaction rolls
            // the write back.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(String taskId) {
        __db.assertNotSuspendingTransaction();
        // The outer finally returns the shared statement even when the delete throws, so the next
        // delete can reuse it.
        SupportSQLiteStatement statement = __preparedStmtOfDelete.acquire();
        statement.bindString(1, taskId);
        try {
            __db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(statement);
        }
    }

    @Override
    public Object getTasks(Continuation<? super List<EnhanceVideoTask>> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM enhancevideotask", 0);
        // false runs the read outside a transaction. The cancellation signal lets cancelling the
        // coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new EnhanceVideoTaskQuery(this, query, 0), continuation);
    }

    @Override
    public Flow<List<EnhanceVideoTask>> observeTasks() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM enhancevideotask", 0);
        // Room's invalidation tracker watches the named table. Each insert or delete above
        // therefore makes the Flow query again and emit the whole list.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"enhancevideotask"}, new EnhanceVideoTaskQuery(this, query, 1));
    }

    @Override
    public Object getTask(String taskId, Continuation<? super EnhanceVideoTask> continuation) {
        // The second argument of acquire is the number of bound arguments: 1 here for taskId, 0 in
        // the two list reads.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM enhancevideotask WHERE taskId = ?", 1);
        query.bindString(1, taskId);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new EnhanceVideoTaskQuery(this, query, 2), continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
