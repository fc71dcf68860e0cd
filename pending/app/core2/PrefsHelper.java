package app.core2;

import android.content.SharedPreferences;
import android.graphics.PointF;

import appcontext.AppContextProvider;

import kotlin.Unit;

import blocking.Builders;

import kotlin.coroutines.Continuation;
import coroutines.EmptyCoroutineContext;

import datastore.DataStore;
import datastore.MappingFlow;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;

import preferences.EditAction;
import preferences.PreferenceKey;

import settings.DimenUtils;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.SaveCounter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Static helpers over the "snap_edit" SharedPreferences file (mode 0, private) and the app
 * DataStore. Missing keys read as 0, null or the given default.
 */
public abstract class PrefsHelper {
	public static final PreferenceKey SUPER_ERASE_TOOLTIP_SHOWN = new PreferenceKey("is_super_erase_tooltip_shown");
	public static final PreferenceKey SUPER_ERASE_ENABLED = new PreferenceKey("is_super_erase_enabled");
	public static final PreferenceKey SAVING_COUNTER = new PreferenceKey("saving_counter");

	/**
	 * Both vectors are normalised in place, so the caller's PointF objects are changed. A
	 * zero-length vector yields NaN. The result is in degrees within (-360, 360) and is not
	 * wrapped. For example, (1,0) to (0,1) gives 90, and the reverse gives -90.
	 */
	public static float angleBetween(PointF v1, PointF v2) {
		Intrinsics.checkNotNullParameter(v1, "vector1");
		Intrinsics.checkNotNullParameter(v2, "vector2");

		float len = (float) Math.sqrt(v1.x * v1.x + v1.y * v1.y);
		v1.x /= len;
		v1.y /= len;

		float len2 = (float) Math.sqrt(v2.x * v2.x + v2.y * v2.y);
		v2.x /= len2;
		v2.y /= len2;
		// 57.2957... is 180/π, which converts radians to degrees.
		return (float) (57.29577951308232 * (Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x)));
	}

	public static int getIntPref(IxveLioApplication application, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		int w = sharedPreferences.getInt(key, 0);
		return w;
	}

	public static void putIntPref(IxveLioApplication application, int value, String key) {
		// apply writes asynchronously. A read straight after sees the new value in memory.
		application.getSharedPreferences("snap_edit", 0).edit().putInt(key, value).apply();
	}

	public static String getStringPref(IxveLioApplication application, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		String w = sharedPreferences.getString(key, null);
		return w;
	}

	public static void putStringPref(IxveLioApplication application, String key, String value) {
		application.getSharedPreferences("snap_edit", 0).edit().putString(key, value).apply();
	}

	public static long getLongPref(IxveLioApplication application, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		long w = sharedPreferences.getLong(key, 0L);
		return w;
	}

	/**
	 * The value comes first here, unlike putIntPref, where it comes second.
	 */
	public static void putLongPref(long value, IxveLioApplication application, String key) {
		application.getSharedPreferences("snap_edit", 0).edit().putLong(key, value).apply();
	}

	public static void putBooleanPref(IxveLioApplication application, String key, boolean value) {
		application.getSharedPreferences("snap_edit", 0).edit().putBoolean(key, value).apply();
	}

	public static boolean getBooleanPref(IxveLioApplication application, String key, boolean defaultValue) {
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		boolean w = sharedPreferences.getBoolean(key, defaultValue);
		return w;
	}

	/**
	 * Blocks the calling thread until the block finishes. Its Boolean result is discarded, so this
	 * always returns true.
	 */
	public static boolean runBlockingTrue() {
		PrefsHelper$runBlockingTrue$1 block = new PrefsHelper$runBlockingTrue$1(2, null);
		((Boolean) Builders.runBlocking(EmptyCoroutineContext.INSTANCE, block)).booleanValue();
		return true;
	}

	public static int getSavedImageCount() {
		IxveLioApplication instance = AppContextProvider.getApplication();
		return getIntPref(instance, "SAVED_IMAGE_COUNT");
	}

	public static void setSavedImageCount(int count) {
		IxveLioApplication application = AppContextProvider.getApplication();
		putIntPref(application, count, "SAVED_IMAGE_COUNT");
	}

	public static int getSavedEnhanceVideoCount() {
		IxveLioApplication instance = AppContextProvider.getApplication();
		return getIntPref(instance, "SAVED_ENHANCE_VIDEO_COUNT");
	}

	/**
	 * Stored start time in milliseconds, or 0 if never set.
	 */
	public static long getLimitedDealCountdownTime() {
		IxveLioApplication instance = AppContextProvider.getApplication();
		return getLongPref(instance, "START_LIMITED_DEAL_COUNTDOWN_TIME_MILLIS");
	}

	public static void setReferrer(String referrer) {
		IxveLioApplication instance = AppContextProvider.getApplication();
		putStringPref(instance, "REFERRER", referrer);
	}

	public static MappingFlow getSaveCounterData() {
		IxveLioApplication instance = AppContextProvider.getApplication();
		Flow data = DimenUtils.getDataStore(instance).getData();
		return new MappingFlow(data, 27);
	}

	public static Object saveCounter(SaveCounter counter, Continuation continuation) {
		IxveLioApplication instance = AppContextProvider.getApplication();
		DataStore dataStore = DimenUtils.getDataStore(instance);
		PrefsHelper$saveCounter$2 transform = new PrefsHelper$saveCounter$2(counter, null);
		final Object result = dataStore.updateData(new EditAction(transform, null), continuation);
		// Suspension is passed up unchanged. A completed update returns Unit.
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static Object setSuperEraseEnabled(boolean enabled, Continuation continuation) {
		IxveLioApplication instance = AppContextProvider.getApplication();
		DataStore dataStore = DimenUtils.getDataStore(instance);
		PrefsHelper$setSuperEraseEnabled$2 transform = new PrefsHelper$setSuperEraseEnabled$2(enabled, null);
		final Object result = dataStore.updateData(new EditAction(transform, null), continuation);
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}
}
