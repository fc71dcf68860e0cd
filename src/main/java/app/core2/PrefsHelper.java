/*
 * Static settings helpers: typed get/put wrappers over the "snap_edit" SharedPreferences file,
 * named-key accessors that fetch the application from AppContextProvider, DataStore key constants,
 * and forwarders to PrefsStore for premium state, the save counter and the super-erase flag. The
 * put helpers use apply(), so values are visible in memory at once and written to disk
 * asynchronously. The suspend forwarders return COROUTINE_SUSPENDED when the store suspends and
 * Unit otherwise. angleBetween is a standalone geometry utility.
 */
package app.core2;

import android.content.SharedPreferences;
import android.graphics.PointF;

import app.core.AppContextProvider;

import kotlin.Unit;


import kotlin.coroutines.Continuation;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.internal.Intrinsics;



import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.SaveCounter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public abstract class PrefsHelper {
	/**
	 * These names are the stored identifiers, so renaming a key orphans values that were already
	 * saved.
	 */
	public static final Preferences.Key<Boolean> SUPER_ERASE_TOOLTIP_SHOWN = PreferencesKeys.booleanKey("is_super_erase_tooltip_shown");
	public static final Preferences.Key<Boolean> SUPER_ERASE_ENABLED = PreferencesKeys.booleanKey("is_super_erase_enabled");
	public static final Preferences.Key<String> SAVING_COUNTER = PreferencesKeys.stringKey("saving_counter");

	/**
	 * Returns the signed angle in degrees from v1 to v2 as the difference of two atan2 values,
	 * which lies in (-360, 360). For example, (1,0) to (0,1) gives 90 and the reverse gives -90.
	 */
	public static float angleBetween(PointF v1, PointF v2) {
		Intrinsics.checkNotNullParameter(v1, "vector1");
		Intrinsics.checkNotNullParameter(v2, "vector2");

		// Each vector is scaled to unit length in place, which changes the caller's PointF; a
		// zero-length vector turns into NaN, and so does the result.
		float len = (float) Math.sqrt(v1.x * v1.x + v1.y * v1.y);
		v1.x /= len;
		v1.y /= len;

		float len2 = (float) Math.sqrt(v2.x * v2.x + v2.y * v2.y);
		v2.x /= len2;
		v2.y /= len2;
		// 57.29577951308232 is 180/pi and converts radians to degrees.
		return (float) (57.29577951308232 * (Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x)));
	}

	public static int getIntPref(IxveLioApplication application, String key) {
		// Mode 0 is MODE_PRIVATE. Every helper opens the same file, so reading a key as a
		// different type than it was stored with throws ClassCastException.
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		// A missing key reads as 0.
		int w = sharedPreferences.getInt(key, 0);
		return w;
	}

	public static void putIntPref(IxveLioApplication application, int value, String key) {
		application.getSharedPreferences("snap_edit", 0).edit().putInt(key, value).apply();
	}

	public static String getStringPref(IxveLioApplication application, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		// A missing key reads as null.
		String w = sharedPreferences.getString(key, null);
		return w;
	}

	public static void putStringPref(IxveLioApplication application, String key, String value) {
		application.getSharedPreferences("snap_edit", 0).edit().putString(key, value).apply();
	}

	public static long getLongPref(IxveLioApplication application, String key) {
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		// A missing key reads as 0L.
		long w = sharedPreferences.getLong(key, 0L);
		return w;
	}

	/**
	 * The value comes first here, unlike putIntPref (application, value, key) and putStringPref
	 * (application, key, value), so check the argument order.
	 */
	public static void putLongPref(long value, IxveLioApplication application, String key) {
		application.getSharedPreferences("snap_edit", 0).edit().putLong(key, value).apply();
	}

	public static void putBooleanPref(IxveLioApplication application, String key, boolean value) {
		application.getSharedPreferences("snap_edit", 0).edit().putBoolean(key, value).apply();
	}

	/**
	 * The fallback for a missing key is chosen by the caller.
	 */
	public static boolean getBooleanPref(IxveLioApplication application, String key, boolean defaultValue) {
		SharedPreferences sharedPreferences = application.getSharedPreferences("snap_edit", 0);
		boolean w = sharedPreferences.getBoolean(key, defaultValue);
		return w;
	}

	/**
	 * Blocks the calling thread until the stored premium state is read, and returns it.
	 */
	public static boolean runBlockingTrue() {
		return PrefsStore.readPremium();
	}

	/** The stored premium state. */
	public static boolean isPremium() {
		// Makes the same call as runBlockingTrue, so the two methods always agree.
		return PrefsStore.readPremium();
	}

	public static int getSavedImageCount() {
		IxveLioApplication instance = AppContextProvider.getApplication();
		// The key is a literal string shared with setSavedImageCount, so both must spell it the
		// same way.
		return getIntPref(instance, "SAVED_IMAGE_COUNT");
	}

	public static void setSavedImageCount(int count) {
		IxveLioApplication application = AppContextProvider.getApplication();
		putIntPref(application, count, "SAVED_IMAGE_COUNT");
	}

	public static int getSavedEnhanceVideoCount() {
		IxveLioApplication instance = AppContextProvider.getApplication();
		// An unset count reads as 0.
		return getIntPref(instance, "SAVED_ENHANCE_VIDEO_COUNT");
	}

	public static long getLimitedDealCountdownTime() {
		IxveLioApplication instance = AppContextProvider.getApplication();
		// 0 means no countdown start time has been stored.
		return getLongPref(instance, "START_LIMITED_DEAL_COUNTDOWN_TIME_MILLIS");
	}

	public static void setReferrer(String referrer) {
		IxveLioApplication instance = AppContextProvider.getApplication();
		// A null referrer removes the key, because putString with null acts as remove.
		putStringPref(instance, "REFERRER", referrer);
	}

	public static Flow getSaveCounterData() {
		return PrefsStore.saveCounterFlow();
	}

	public static Object saveCounter(SaveCounter counter, Continuation continuation) {
		// Continuation-passing form of a suspend call: the suspension marker is handed up so the
		// caller suspends too; otherwise the write has finished and Unit is returned.
		final Object result = PrefsStore.storeSaveCounter(counter, continuation);
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static Object setSuperEraseEnabled(boolean enabled, Continuation continuation) {
		// Same suspend convention as saveCounter.
		final Object result = PrefsStore.storeSuperEraseEnabled(enabled, continuation);
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}
}
