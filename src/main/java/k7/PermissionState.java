/*
 * Creates, drops and checks the EnhanceVideoTask table for IxveLioDatabase and passes lifecycle
 * events on to it. createAllTables also creates room_master_table and writes the schema's identity
 * hash, which Room compares on open to detect a changed schema. onValidateSchema builds the
 * expected columns and compares them with the table the file holds; on a mismatch it fails with
 * both descriptions.
 */
package k7;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

import ixvelio.app.remove.repository.room.IxveLioDatabase;

/**
 * The open delegate Room generates for IxveLioDatabase (R8 gave it this name): it creates, drops
 * and checks the EnhanceVideoTask table and stamps the schema's identity hash. The third
 * constructor argument is R8's id for the merged class; 1 is this delegate.
 */
public final class PermissionState extends RoomOpenHelper.Delegate {
    /**
     * The database whose callbacks and destructive-migration hook these methods call.
     */
    public final IxveLioDatabase database;
    public final int kind;

    public PermissionState(IxveLioDatabase database, int version, int kind) {
        super(version);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Eleven columns with taskId as the text primary key; progress is the only other NOT NULL
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EnhanceVideoTask` (`taskId` TEXT NOT NULL, `upload_signed_url` TEXT, `local_path` TEXT, `download_signed_url` TEXT, `progress` INTEGER NOT NULL, `quality` TEXT, `created_at` INTEGER, `upload_video_at` INTEGER, `upload_video_uuid` TEXT, `ai_completed_at` INTEGER, `status` TEXT, PRIMARY KEY(`taskId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under a fixed id, so running creation again
        // overwrites the hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15ed4d126cd0719607745f08408a4cc8')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `EnhanceVideoTask`");
        // Tells the database's callbacks that data was destroyed, after the table is gone.
        database.dispatchDestructiveMigration(db);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        database.dispatchCreate(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onOpened(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any full-text sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(11);
        // The arguments are name, type, not-null and primary-key position. taskId is key position
        // 1 and every other column is 0. These must match the CREATE statement exactly, or
        // validation fails.
        columns.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("upload_signed_url", new TableInfo.Column("upload_signed_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("download_signed_url", new TableInfo.Column("download_signed_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("quality", new TableInfo.Column("quality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("upload_video_at", new TableInfo.Column("upload_video_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("upload_video_uuid", new TableInfo.Column("upload_video_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("ai_completed_at", new TableInfo.Column("ai_completed_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The two empty sets mean no foreign keys and no indices are expected.
        TableInfo expected = new TableInfo("EnhanceVideoTask", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo found = TableInfo.read(db, "EnhanceVideoTask");
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "EnhanceVideoTask(ixvelio.app.remove.network.model.EnhanceVideoTask).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
