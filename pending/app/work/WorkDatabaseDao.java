/*
 * Another slot-based class with several roles: four untyped fields hold whatever collaborators the
 * constructor set up, and each method casts them back. The roles here are a Room DAO for
 * SystemIdInfo rows, an action-mode callback wrapper that caches wrapped modes and menus, a
 * module-image builder that checks required fields, and a listener registration step. It also
 * serves as a memoized lookup of erased type-parameter bounds and as a factory that builds an
 * object from three value sources. Nothing records which role an instance plays, so a method used
 * on the wrong role casts its fields to the wrong types.
 */
package app.work;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import collection.ArrayMapBase;
import collection.HashArrayMap;
import collection.LongKeyArray;

import config.ConfigItem;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import descriptors.TypeParam;

import dn.h0_2;

import erasure.ErasureKey;
import erasure.ProjectionComputer;
import erasure.TypeAttributes;

import inject.LazyFactory;
import inject.ServiceHolder;
import inject.ValueSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import lambdas.ErasureFunction;

import lazy.LazyInit;

import listeners.SubscriptionListener;

import menus.CompatMenuItem;

import modes.ActionCallback;
import modes.ActionModeAdapter;
import modes.ModeHandle;

import report.ModuleImage;

import solver.ObjectPool;
import solver.SolverVar;

import storage.CachedFunction;
import storage.MemoFunction;
import storage.Storage;

import subscriptions.ListenerRegistry;

import support.MenuModel;
import support.WrappedMenu;
import support.WrappedMenuItem;

import text.Texts;

public final class WorkDatabaseDao implements ActionCallback, LazyFactory {
   public Object first;
   public Object second;
   public Object third;
   public Object fourth;

   /**
    * Kind 4 sets two hash array maps around a sparse array and a long-keyed array, kind 7 leaves
    * all four fields null, and any other kind builds three object pools created with 256 and 0,
    * plus a 32-slot variable array.
    */
   public WorkDatabaseDao(int kind) {
      if(kind != 4) {
         if(kind != 7) {
            this.first = new ObjectPool(256, 0);
            this.second = new ObjectPool(256, 0);
            this.third = new ObjectPool(256, 0);
            this.fourth = new SolverVar[32];
         }
         return;
      }

      this.first = new HashArrayMap();
      this.second = new SparseArray();
      this.third = new LongKeyArray();
      this.fourth = new HashArrayMap();
   }

   /**
    * first must exist before fourth, because the memoized function is created from that storage;
    * getErasedUpperBound goes through that function. A null projection computer is replaced by one
    * built around this object.
    */
   public WorkDatabaseDao(ProjectionComputer projectionComputer) {
      this.first = new Storage("Type parameter upper bound erasion results");
      this.second = kotlin.LazyKt.lazy(new LazyInit(this, 14));
      this.third = projectionComputer == null ? new ProjectionComputer(this) : projectionComputer;
      this.fourth = ((Storage)this.first).createMemoizedFunction(new ErasureFunction(this, 8));
   }

   public WorkDatabaseDao(Object first, Object second, Object third, Object fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   public WorkDatabaseDao() {}

   /**
    * Reads the context and the service holder from the first two sources, touches the third only
    * through getClass (which throws if it is null), and builds a new object with a fixed config
    * item on every call.
    */
   @Override
   public final Object get() {
      Object context = ((ValueSource)this.first).get();
      ServiceHolder holder = (ServiceHolder)((ValueSource)this.second).get();
      ((com.google.android.play.core.integrity.c_2)(ValueSource)this.third).getClass();
      ConfigItem config = new ConfigItem(27);
      return new com.google.android.play.core.integrity.n_2((Context)context, holder, config);
   }

   /**
    * Each callback forwards to the platform callback in first after wrapping the mode with the
    * cached wrappers below, so the platform side sees the same wrapper for the same mode across
    * calls. Menus are cached the same way, but the item wrapper is created anew on each click.
    */
   @Override
   public final void onDestroyActionMode(ModeHandle mode) {
      ((ActionMode.Callback)this.first).onDestroyActionMode(this.wrapMode(mode));
   }

   @Override
   public final boolean onActionItemClicked(ModeHandle mode, MenuItem item) {
      return ((ActionMode.Callback)this.first).onActionItemClicked(this.wrapMode(mode), new WrappedMenuItem((Context)this.second, (CompatMenuItem)item));
   }

   @Override
   public final boolean onCreateActionMode(ModeHandle mode, MenuModel menu) {
      return ((ActionMode.Callback)this.first).onCreateActionMode(this.wrapMode(mode), this.wrapMenu(menu));
   }

   @Override
   public final boolean onPrepareActionMode(ModeHandle mode, MenuModel menu) {
      return ((ActionMode.Callback)this.first).onPrepareActionMode(this.wrapMode(mode), this.wrapMenu(menu));
   }

   /**
    * Collects every missing required field before failing, so one exception lists them all; for
    * example, with no base address and no size the message is "Missing required properties:
    * baseAddress size". The fourth field is not checked and may be null.
    */
   public final ModuleImage buildImage() {
      String missing;
      if((Long)this.first == null) {
         missing = " baseAddress";
      } else {
         missing = "";
      }

      if((Long)this.second == null) {
         missing = missing.concat(" size");
      }

      if((String)this.third == null) {
         missing = Texts.join(missing, " name");
      }

      if(!missing.isEmpty()) {
         throw new IllegalStateException("Missing required properties:".concat(missing));
      }

      return new ModuleImage((Long)this.first, (Long)this.second, (String)this.third, (String)this.fourth);
   }

   /**
    * Adds the listener in second to the set for the key in third, inside the registry in fourth,
    * creating the set on first use. Nothing happens when the listener is null or the key is empty.
    * The lookup and insert run under the lock on the listeners map, and adding the same listener
    * twice leaves one entry.
    */
   public final void register() {
      if((SubscriptionListener)this.second != null && !TextUtils.isEmpty((String)this.third)) {
         synchronized(((ListenerRegistry)this.fourth).listeners) {
            Set set;
            if(((ListenerRegistry)this.fourth).listeners.containsKey((String)this.third)) {
               set = (Set)((ListenerRegistry)this.fourth).listeners.get((String)this.third);
            } else {
               set = new HashSet();
               ((ListenerRegistry)this.fourth).listeners.put((String)this.third, set);
            }

            if(!set.contains((SubscriptionListener)this.second)) {
               set.add((SubscriptionListener)this.second);
            }
         }
      }
   }

   /**
    * Does a linear search of the cached adapters by the identity of the wrapped mode; on a miss, a
    * new adapter built with the context in second is appended, so the list grows by one for each
    * distinct mode.
    */
   public final ActionModeAdapter wrapMode(ModeHandle mode) {
      int size = ((ArrayList)this.third).size();
      for(int i = 0; i < size; i++) {
         ActionModeAdapter adapter = (ActionModeAdapter)((ArrayList)this.third).get(i);
         if(adapter != null && adapter.wrapped == mode) {
            return adapter;
         }
      }

      ActionModeAdapter adapter = new ActionModeAdapter((Context)this.second, mode);
      ((ArrayList)this.third).add(adapter);
      return adapter;
   }

   /**
    * Both null checks throw before any lookup. The key combines the parameter, the raw flag and
    * the attributes, so the same parameter under different attributes is looked up separately.
    */
   public final h0_2 getErasedUpperBound(TypeParam typeParameter, boolean isRaw, TypeAttributes typeAttr) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typeAttr, "typeAttr");
      MemoFunction function = (MemoFunction)this.fourth;
      ErasureKey key = new ErasureKey(typeParameter, isRaw, typeAttr);
      return (h0_2)((CachedFunction)function).invoke(key);
   }

   /**
    * Returns the wrapper cached for this menu, creating it with the context in second on first
    * request, so repeated callbacks reuse one wrapper per menu.
    */
   public final Menu wrapMenu(MenuModel menu) {
      Menu wrapped = (Menu)((ArrayMapBase)this.fourth).get(menu);
      if(wrapped == null) {
         wrapped = new WrappedMenu((Context)this.second, menu);
         ((ArrayMapBase)this.fourth).put(menu, wrapped);
      }

      return wrapped;
   }

   /**
    * Returns the first row matching both the id and the generation, or null when none matches. A
    * null id is bound as SQL NULL, which never matches under =. Columns are resolved by name, and
    * a missing column throws; the finally block closes the cursor and releases the query.
    */
   public final SystemIdInfo getSystemIdInfo(WorkGenerationalId id) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
      String workSpecId = id.workSpecId;
      if(workSpecId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, workSpecId);
      }

      query.bindLong(2, id.generation);
      ((RoomDatabase)this.first).assertNotMainThread();
      Cursor cursor = androidx.room.util.DBUtil.query((RoomDatabase)this.first, query, false, null);
      SystemIdInfo info;
      try {
         int workSpecIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id");
         int generationColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "generation");
         int systemIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "system_id");
         info = null;
         if(cursor.moveToFirst()) {
            // A NULL work_spec_id is read as null here, but the SystemIdInfo constructor rejects
            // null, so such a row would throw.
            String storedWorkSpecId = cursor.isNull(workSpecIdColumn) ? null : cursor.getString(workSpecIdColumn);
            int generation = cursor.getInt(generationColumn);
            int systemId = cursor.getInt(systemIdColumn);
            info = new SystemIdInfo(storedWorkSpecId, generation, systemId);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return info;
   }

   /**
    * Uses the same transaction pattern as insertPreference: a failed insert skips
    * setTransactionSuccessful, so endTransaction rolls it back.
    */
   public final void insertSystemIdInfo(SystemIdInfo info) {
      ((RoomDatabase)this.first).assertNotMainThread();
      ((RoomDatabase)this.first).beginTransaction();

      try {
         ((EntityInsertionAdapter)this.second).insert(info);
         ((RoomDatabase)this.first).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.first).endTransaction();
      }
   }
}
