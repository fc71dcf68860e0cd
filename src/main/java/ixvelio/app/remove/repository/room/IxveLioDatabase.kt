package ixvelio.app.remove.repository.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.enhance3.EnhanceVideoTaskDao
import ixvelio.app.remove.network.model.EnhanceVideoTask

/**
 * The app's Room database: the video enhance tasks. IxveLioDatabase_Impl is Room's generated
 * part; its open delegate (k7.PermissionState) reaches RoomDatabase's protected state through the
 * dispatch functions here.
 */
@Database(entities = [EnhanceVideoTask::class], version = 2, exportSchema = false)
abstract class IxveLioDatabase : RoomDatabase() {
    abstract val dao: EnhanceVideoTaskDao

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `EnhanceVideoTask`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    fun dispatchCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    /** What Room does once the file is open: keep the handle, start invalidation tracking, tell the callbacks. */
    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }
}
