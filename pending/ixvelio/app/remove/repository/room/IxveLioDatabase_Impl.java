package ixvelio.app.remove.repository.room;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k7.PermissionState;

import app.enhance3.EnhanceVideoTaskDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Database with one table, EnhanceVideoTask, served by a single lazily created
 * EnhanceVideoTaskDao.
 */
public final class IxveLioDatabase_Impl extends IxveLioDatabase {
    public volatile EnhanceVideoTaskDao dao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so invalidation tracks only the EnhanceVideoTask
        // table.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "EnhanceVideoTask");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        RoomOpenHelper roomOpenDelegate = new RoomOpenHelper(databaseConfiguration, new PermissionState(this, 2, 1), "15ed4d126cd0719607745f08408a4cc8", "8fe202ac6307e6fd822c88f3c35488d5");
        Context context = databaseConfiguration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, roomOpenDelegate, false, false));
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        // No automatic migrations are declared; the result is a new empty list whatever map is
        // passed in.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO is registered with an empty converter list, so it needs no type converters.
        hashMap.put(EnhanceVideoTaskDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final EnhanceVideoTaskDao getDao() {
        EnhanceVideoTaskDao enhanceVideoTaskDao;
        // The fast path reads the volatile field without locking. Under the lock the field is
        // checked again, so only one DAO is ever created and every caller gets that same instance.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new EnhanceVideoTaskDao(this);
            }
            enhanceVideoTaskDao = this.dao;
        }
        return enhanceVideoTaskDao;
    }
}
