/*
 * Bundles many small, unrelated helpers into one class: the final kind field picks the role, and
 * the two untyped slots first and second hold that role's collaborators, which each method casts
 * back to the types it needs. The roles visible here include a Room preference store (a database
 * plus an insertion adapter), a bitmap pool keyed by size and config, a closed-caption track
 * factory, and a decoder registry grouped into named buckets. Further roles are a value pair with
 * equality and hashing, a work-state publisher that feeds a live-data object and a future, and
 * several forwarding callbacks for ad mediation, tasks and font loading. Each method assumes the
 * holder was built by the constructor that fills the slots with the types it casts to, because
 * nothing checks the role before the casts.
 */
package app.work;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.j0;
import androidx.work.a0_2;
import androidx.work.x_2;
import androidx.work.z_2;

import arch.TaskExecutor;

import bitmaps.PooledBitmapResource;

import kotlin.jvm.internal.Intrinsics;

import callbacks.FontCallback;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.mbridge.msdk.foundation.same.net.Aa;
import com.mbridge.msdk.out.SDKInitStatusListener;

import compat.ActivityStarter;
import compat.ContextHelper;
import compat.StateValue;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import engine.HeldResource;

import events.EventTask;

import extract.ExtractorSink;
import extract.SampleSink;

import fonts.FontReadyTask;
import fonts.FontResult;

import format.FormatBuilder;

import futures.ResultFuture;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;

import load.DataEncoder;
import load.EncodeOptions;
import load.HeaderParser;
import load.ResourceEncoding;

import pairs.ValuePair;

import pool.ArrayCache;
import pool.BitmapCache;
import pool.BitmapKeyPool;
import pool.PoolStrategy;
import pool.PooledKey;
import pool.SizeConfigKey;

import registry.DecoderEntry;

import tasks.CallbackTask;

import tracks.TrackIdCounter;

import util.BitmapUtil;

import androidx.media3.exoplayer.DecoderCounters;
import v4.RendererListener;

/**
 * Multi-purpose holder; {@code kind} selects the role it plays and how {@code first} and {@code second} are used.
 */
public final class AdapterHolder implements a0_2, DataEncoder, PoolStrategy, ResourceEncoding, SDKInitStatusListener, RewardItem, Continuation {
   /**
    * Role selector fixed at construction. equals, hashCode and toString switch on it (11 is the
    * pair role, and 16 adds a pool description), and the int constructors use it to decide which
    * slots to fill.
    */
   public final int kind;
   /**
    * Role-specific collaborators that are public and mutable; clear() sets both to null.
    */
   public Object first;
   public Object second;


   /**
    * For kind 9 the database is null-checked and second becomes an identity-based set, so
    * membership goes by reference rather than by equals. Any other kind pairs the database with a
    * new EntityAdapter, which insertPreference uses as its insertion adapter.
    */
   public AdapterHolder(RoomDatabase database, int kind) {
      this.kind = kind;
      if(kind != 9) {
         this.first = database;
         this.second = new EntityAdapter(this, database, 1);
      } else {
         Intrinsics.checkNotNullParameter(database, "database");
         this.first = database;
         Set set = Collections.newSetFromMap(new IdentityHashMap());
         Intrinsics.checkNotNullExpressionValue(set, "newSetFromMap(IdentityHashMap())");
         this.second = set;
      }
   }

   /**
    * The argument order is swapped here: the first parameter lands in second and the second
    * parameter in first, unlike the (kind, first, second) constructor below.
    */
   public AdapterHolder(Object second, Object first, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   public AdapterHolder(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Kind 6 stores the handler in first; dispatchCounters posts to it and does nothing if it is
    * null.
    */
   public AdapterHolder(Handler handler, RendererListener listener) {
      this.kind = 6;
      this.first = handler;
      this.second = listener;
   }

   /**
    * Kind 21 stores the callbacks in first, and reportSignalsFailure reports to them; the adapter
    * is kept in second.
    */
   public AdapterHolder(AdColonyMediationAdapter adapter, SignalCallbacks callbacks) {
      this.kind = 21;
      this.second = adapter;
      this.first = callbacks;
   }

   /**
    * Kind 8 gives second one empty sink slot per format, and createTracks fills those slots, so
    * the two collections stay index-aligned; for example, two formats give a two-element array.
    */
   public AdapterHolder(List formats) {
      this.kind = 8;
      this.first = formats;
      this.second = new SampleSink[formats.size()];
   }

   public AdapterHolder() {
      this.kind = 12;
   }

   public AdapterHolder(int kind, int variant) {
      this.kind = kind;
   }

   /**
    * Fills the slots by kind. Kind 7 gives a 512-byte growable buffer and a data stream that
    * writes into it; 10 gives a live-data holder and a future, then publishes the initial state;
    * 16 gives a key pool and a grouped bitmap map; 20 gives an ordered bucket list and a
    * bucket-to-entries map. Kind 25 sets only a map in second, kinds 24 and 28 leave both slots
    * null, and any other kind gets a list plus a 64-float array.
    */
   public AdapterHolder(int kind) {
      this.kind = kind;
      if(kind != 7) {
         if(kind != 10) {
            if(kind != 16) {
               if(kind != 20) {
                  if(kind != 28) {
                     if(kind != 24) {
                        if(kind != 25) {
                           this.first = new ArrayList();
                           this.second = new float[64];
                        } else {
                           this.second = new HashMap();
                        }
                     }
                  }
               } else {
                  this.first = new ArrayList();
                  this.second = new HashMap();
               }
            } else {
               this.first = new BitmapKeyPool(0);
               this.second = new LinkedGroupMap(16);
            }
         } else {
            this.first = new j0();
            this.second = new ResultFuture();
            // This call must come after both slots are set, because markState reads first and may
            // complete the future in second.
            this.markState(a0_2.M0);
         }
      } else {
         this.first = new ByteArrayOutputStream(512);
         this.second = new DataOutputStream((ByteArrayOutputStream)this.first);
      }

   }

   /**
    * Formats a size and config so that, for example, 80, 60 and ARGB_8888 give "[80x60],
    * ARGB_8888". Both describe methods use it, so a requested size and an actual bitmap print
    * alike.
    */
   public static String getBitmapString(int width, int height, Bitmap.Config config) {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      builder.append(width);
      builder.append("x");
      builder.append(height);
      builder.append("], ");
      builder.append(config);
      return builder.toString();
   }

   public final void clear() {
      this.first = null;
      this.second = null;
   }

   /**
    * Returns null both when no row has the key and when the stored long_value is NULL. The finally
    * block closes the cursor and releases the query back to Room's pool even if reading throws,
    * and assertNotMainThread guards against main-thread use.
    */
   public final Long getLongValue(String key) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
      query.bindString(1, key);
      ((RoomDatabase)this.first).assertNotMainThread();
      Cursor cursor = androidx.room.util.DBUtil.query((RoomDatabase)this.first, query, false, null);

      try {
         return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
      } finally {
         cursor.close();
         query.release();
      }
   }

   /**
    * Reads the orientation from the byte buffer in first, using the array pool in second as
    * scratch space for the parser.
    */
   @Override
   public final int getOrientation(HeaderParser parser) throws IOException {
      return parser.readOrientation((ByteBuffer)this.first, (ArrayCache)this.second);
   }

   // Creates one closed-caption track for each configured format.
   public final void createTracks(ExtractorSink output, TrackIdCounter idCounter) {
      // The index i addresses both the format list and the sink array, so track i always gets
      // format i.
      for(int i = 0; i < ((SampleSink[])this.second).length; i++) {
         idCounter.generateNewId();
         idCounter.checkInitialized();
         SampleSink sink = output.track(idCounter.trackId, 3);
         androidx.media3.common.b_2 format = (androidx.media3.common.b_2)((List)this.first).get(i);
         String mimeType = format.l;
         // Only the CEA-608 and CEA-708 caption types are accepted; any other MIME type throws
         // IllegalArgumentException before the sink receives a format.
         androidx.media3.common.util.Assertions.checkArgument("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
                 "Invalid closed caption MIME type provided: " + mimeType);
         String id = format.a;
         // A format without an id falls back to the counter's format id.
         if(id == null) {
            idCounter.checkInitialized();
            id = idCounter.formatId;
         }

         // Copies only the id, MIME type, selection flags, language, accessibility channel and
         // initialization data into the new format; other fields of the configured format are not
         // carried over.
         FormatBuilder builder = new FormatBuilder();
         builder.id = id;
         builder.sampleMimeType = mimeType;
         builder.selectionFlags = format.d;
         builder.language = format.c;
         builder.accessibilityChannel = format.D;
         builder.initializationData = format.n;
         sink.setFormat(new androidx.media3.common.b_2(builder));
         ((SampleSink[])this.second)[i] = sink;
      }
   }

   /**
    * Runs the insert inside a transaction. If insert throws, setTransactionSuccessful is skipped
    * and endTransaction rolls the insert back.
    */
   public final void insertPreference(PreferenceEntry preference) {
      ((RoomDatabase)this.first).assertNotMainThread();
      ((RoomDatabase)this.first).beginTransaction();

      try {
         ((EntityInsertionAdapter)this.second).insert(preference);
         ((RoomDatabase)this.first).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.first).endTransaction();
      }

   }

   /**
    * Publishes a state to the live-data holder in first and, for the two result types checked
    * below, also settles the future in second.
    */
   public final void markState(StateValue state) {
      androidx.lifecycle.h0_2 liveData = (j0)this.first;
      boolean postPending;
      // The swap happens under the holder's lock. The runnable j is posted to the main thread only
      // when f still held the marker k beforehand, so further calls made before that happens post
      // nothing extra.
      synchronized(liveData.a) {
         postPending = liveData.f == androidx.lifecycle.h0_2.k;
         liveData.f = state;
      }

      if(postPending) {
         TaskExecutor.getInstance().postToMainThread(liveData.j);
      }

      // A z_2 state completes the future with that state, and an x_2 state fails it with the
      // throwable in d. Any other state only updates the live data.
      if(state instanceof z_2) {
         ((ResultFuture)this.second).set((z_2)state);
      } else if(state instanceof x_2) {
         x_2 failure = (x_2)state;
         ((ResultFuture)this.second).setException(failure.d);
      }

   }

   /**
    * Reuses a recycled key from the pool's queue when one is available, otherwise creates one, and
    * then overwrites its width, height and config before the lookup.
    */
   @Override
   public final Bitmap get(int width, int height, Bitmap.Config config) {
      BitmapKeyPool keyPool = (BitmapKeyPool)this.first;
      PooledKey pooled = (PooledKey)((Queue)keyPool.keyQueue).poll();
      SizeConfigKey key = (SizeConfigKey)(pooled == null ? keyPool.create() : pooled);
      key.width = width;
      key.height = height;
      key.config = config;
      return (Bitmap)((LinkedGroupMap)this.second).get(key);
   }

   @Override
   public final Bitmap removeLast() {
      return (Bitmap)((LinkedGroupMap)this.second).removeLast();
   }

   @Override
   public final String describeSize(int width, int height, Bitmap.Config config) {
      return getBitmapString(width, height, config);
   }

   @Override
   public final String describeBitmap(Bitmap bitmap) {
      return getBitmapString(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
   }

   /**
    * Keys each bitmap on its own width, height and config, so a later get must ask for exactly
    * those three values to reach it.
    */
   @Override
   public final void put(Bitmap bitmap) {
      BitmapKeyPool keyPool = (BitmapKeyPool)this.first;
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      Bitmap.Config config = bitmap.getConfig();
      PooledKey pooled = (PooledKey)((Queue)keyPool.keyQueue).poll();
      SizeConfigKey key = (SizeConfigKey)(pooled == null ? keyPool.create() : pooled);
      key.width = width;
      key.height = height;
      key.config = config;
      ((LinkedGroupMap)this.second).put(key, bitmap);
   }

   /**
    * Takes the bitmap out of the held drawable, wraps it with the bitmap cache from first, and
    * leaves the writing to the encoder in second. The data must be a HeldResource holding a
    * BitmapDrawable, or the casts throw.
    */
   @Override
   public final boolean encode(Object data, File file, EncodeOptions options) {
      HeldResource resource = (HeldResource)data;
      return ((ResourceEncoding)this.second).encode(new PooledBitmapResource(((BitmapDrawable)resource.get()).getBitmap(), (BitmapCache)this.first), file, options);
   }

   @Override
   public final int getSize(Bitmap bitmap) {
      return BitmapUtil.getByteSize(bitmap);
   }

   @Override
   public final int getEncodeStrategy(EncodeOptions options) {
      return ((ResourceEncoding)this.second).getEncodeStrategy(options);
   }

   // In the pair role this compares against a ValuePair, not another holder.
   @Override
   public final boolean equals(Object other) {
      switch(this.kind) {
      case 11:
         if(other instanceof ValuePair) {
            ValuePair pair = (ValuePair)other;
            Object pairFirst = pair.first;
            Object ownFirst = this.first;
            // Each side matches when both values are the same reference (including both null) or
            // the pair's value equals ours.
            if(pairFirst == ownFirst || pairFirst != null && pairFirst.equals(ownFirst)) {
               Object ownSecond = this.second;
               Object pairSecond = pair.second;
               if(pairSecond == ownSecond || pairSecond != null && pairSecond.equals(ownSecond)) {
                  return true;
               }
            }
         }

         return false;
      default:
         // Every other kind falls back to identity equality.
         return super.equals(other);
      }
   }

   /**
    * In the reward role, the amount and the type both come straight from the reward item in first.
    */
   @Override
   public final int getAmount() {
      return ((PAGRewardItem)this.first).getRewardAmount();
   }

   @Override
   public final String getType() {
      return ((PAGRewardItem)this.first).getRewardName();
   }

   @Override
   public final int hashCode() {
      // Kind 11 XORs the two hashes, counting null as 0, which is consistent with equals; for
      // example, hashes 5 and 3 give 6. Swapping first and second gives the same hash, and the
      // other kinds use the identity hash.
      switch(this.kind) {
      case 11:
         Object value = this.first;
         int firstHash;
         if(value == null) {
            firstHash = 0;
         } else {
            firstHash = value.hashCode();
         }

         value = this.second;
         int secondHash;
         if(value == null) {
            secondHash = 0;
         } else {
            secondHash = value.hashCode();
         }

         return firstHash ^ secondHash;
      default:
         return super.hashCode();
      }
   }

   /**
    * Posts an event carrying the counters to the handler in first, so delivery runs on that
    * handler's thread; when there is no handler, nothing is sent.
    */
   public final void dispatchCounters(DecoderCounters stats) {
      // Synchronizes on the stats so that pending updates are visible before posting.
      synchronized(stats) {}
      Handler handler = (Handler)this.first;
      if(handler != null) {
         handler.post(new EventTask(this, stats, 0));
      }
   }

   /**
    * Adds the bucket name to the end of the order list only once, then returns that bucket's
    * stored entry list, creating and storing an empty list on first use. It is synchronized with
    * getResourceClasses so that the list and the map change together.
    */
   public final synchronized List getOrCreateBucket(String bucket) {
      if(!((List)this.first).contains(bucket)) {
         ((List)this.first).add(bucket);
      }

      List entries = (List)((Map)this.second).get(bucket);
      if(entries == null) {
         entries = new ArrayList();
         ((Map)this.second).put(bucket, entries);
      }

      return entries;
   }

   /**
    * Walks the buckets in registration order and collects each resource class whose entry accepts
    * the given data class and that is a subtype of the requested resource class, with no
    * duplicates; buckets without an entry list are skipped. For example, asking for Object returns
    * every resource class whose entry accepts the data class.
    */
   public final synchronized ArrayList getResourceClasses(Class dataClass, Class resourceClass) {
      ArrayList classes = new ArrayList();
      for(String bucket : (List<String>)this.first) {
         List entries = (List)((Map)this.second).get(bucket);
         if(entries == null) {
            continue;
         }

         for(DecoderEntry entry : (List<DecoderEntry>)entries) {
            if(entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !classes.contains(entry.resourceClass)) {
               classes.add(entry.resourceClass);
            }
         }
      }

      return classes;
   }

   /**
    * Builds an error with code 105 from the message and passes only its message text on to the
    * initialization callback in first.
    */
   @Override
   public final void onInitFail(String message) {
      AdError error = com.bumptech.glide.e_2.e0(105, message);
      ((InitializationCompleteCallback)this.first).onInitializationFailed(error.getMessage());
      error.toString();
   }

   /**
    * Success is reported to the callback in first whether or not the reflective call throws,
    * because the catch only prints the Throwable.
    */
   @Override
   public final void onInitSuccess() {
      // Invokes a private SDK method by reflection before reporting success.
      try {
         Aa aa = new Aa();
         Method declaredMethod = Aa.class.getDeclaredMethod("b", String.class);
         declaredMethod.setAccessible(true);
         declaredMethod.invoke(aa, "Y+H6DFttYrPQYcIBiQKwJQKQYrN=");
      } catch (Throwable e) {
         e.printStackTrace();
      }

      ((InitializationCompleteCallback)this.first).onInitializationSucceeded();
   }

   /**
    * Sets the URI on the intent held in first, so the change persists into later calls, then
    * starts that intent with the options bundle from second.
    */
   public final void launchUrl(Context context, Uri uri) {
      ((Intent)this.first).setData(uri);
      Intent intent = (Intent)this.first;
      Bundle options = (Bundle)this.second;
      Object lock = ContextHelper.lock;
      ActivityStarter.start(context, intent, options);
   }

   /**
    * Takes an array of the requested size from the pool in second; when there is no pool, a new
    * array of exactly size bytes is allocated.
    */
   public final byte[] obtainByteArray(int size) {
      ArrayCache cache = (ArrayCache)this.second;
      if(cache == null) {
         return new byte[size];
      }

      return (byte[])cache.get(size, byte[].class);
   }

   /**
    * Reports a fixed error with code 100 to the signal callbacks in first.
    */
   public final void reportSignalsFailure() {
      AdError error = AdColonyMediationAdapter.createSdkError(100, "Failed to get signals from AdColony.");
      String tag = AdColonyMediationAdapter.TAG;
      error.getMessage();
      ((SignalCallbacks)this.first).onFailure(error);
   }

   /**
    * Ignores the finished task and returns the result of the callable in first; anything that
    * callable throws makes the continued task fail.
    */
   @Override
   public final Object then(Task task) throws Exception {
      return ((Callable)this.first).call();
   }

   @Override
   public final String toString() {
      // Kind 11 prints both values, for example "Pair{a b}"; kind 16 prints a header followed by
      // the grouped bitmap map; any other kind uses the default Object form.
      switch(this.kind) {
      case 11:
         return "Pair{" + this.first + " " + this.second + "}";
      case 16:
         StringBuilder builder = new StringBuilder();
         builder.append("AttributeStrategy:\n");
         builder.append("  ");
         builder.append((Object)((LinkedGroupMap)this.second));
         return builder.toString();
      default:
         return super.toString();
      }
   }

   /**
    * Status 0 posts a task with the typeface, and any other status posts a task carrying that
    * status. Both go through the handler in second, with the callback from first.
    */
   public final void dispatchFontResult(FontResult result) {
      int status = result.status;
      if(status == 0) {
         FontCallback callback = (FontCallback)this.first;
         ((Handler)this.second).post(new FontReadyTask(this, callback, result.typeface, 0));
      } else {
         FontCallback callback = (FontCallback)this.first;
         ((Handler)this.second).post(new CallbackTask(this, callback, status, 5, 0));
      }
   }
}
