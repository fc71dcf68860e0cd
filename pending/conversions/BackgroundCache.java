/*
 * Keeps an image cache directory under the app's internal files directory and offers static
 * helpers around it and around values and SDK state. cacheDir builds the path and creates the
 * directory when it is absent, and clearCache, clearLocalCache and tempPngFile all go through it.
 * toValue turns boxed primitives, strings, primitive arrays and null into rm value objects,
 * handing arrays to toValueArray, which calls toValue back for each element. reportFeatureUsage
 * maps stack frames to features through a shared, lazily filled prefix map, and
 * saveCloudBridgeCredentials copies three entries into shared preferences. Subclasses supply
 * matches and resolve.
 */
package conversions;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.a0_2;
import com.facebook.g0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rm.t_2;
import rm.u_2;
import rm.v_2;

import ixvelio.app.remove.IxveLioApplication;

import app.core.AppContextProvider;

/**
 * The class is abstract only for matches and resolve; every other member is static and is used
 * without an instance.
 */
public abstract class BackgroundCache  {
	public static boolean enabled = false;
	/**
	 * reportFeatureUsage returns at once while this is false, which is its starting value.
	 */
	public static boolean debugEnabled = false;

	/**
	 * Every entry in the cache directory goes to FilesKt.deleteRecursively. listFiles returns null when the path
	 * is not a listable directory, and then nothing happens.
	 */
	public static void clearCache() {
        // cacheDir() creates the directory if it is absent, so a first call lists an empty
        // directory rather than getting null, unless mkdirs failed.
        File cache = new File(cacheDir());
        File[] files = cache.listFiles();
        if (files != null) {
            for (final File file : files) {
                // The boolean result of deleteRecursively is ignored, so a partly failed delete is
                // not reported and the loop goes on.
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        }
    }

    /**
     * Only entries for which StringsKt.contains(name, "from_local", false) holds are passed on. All matches
     * are collected before the first one is handed to FilesKt.deleteRecursively.
     */
    public static void clearLocalCache() {
        File cache = new File(cacheDir());
        File[] files = cache.listFiles();
        if (files != null) {
            final List<File> list = new ArrayList<File>();
            for (final File im : files) {
                final String name = im.getName();
                // The check is case-sensitive and matches anywhere in the name:
                // bg_from_local_1.png is collected, FROM_LOCAL.png is not.
                if (kotlin.text.StringsKt.contains(name, "from_local", false)) {
                    list.add(im);
                }
            }
            for (final File file : list) {
                kotlin.io.FilesKt.deleteRecursively(file);
            }
        }
    }

	 /**
	  * Each element of a snapshot of list goes through toValue, and the non-null results are
	  * wrapped in rm.b_2 together with a pl.f_2 built from type. A null element is kept because
	  * toValue returns t_2(null) for it; only unsupported objects are dropped, so [1, "a", new
	  * Object()] yields two values.
	  */
	 public static rm.b_2 toValueArray(final List<?> list, final ll.m_2 type) {
        final Iterable<?> items = (Iterable<?>) kotlin.collections.CollectionsKt.toList((Iterable) list);
        final ArrayList<rm.g_2> values = new ArrayList<rm.g_2>();
        for (final Object item : items) {
            final rm.g_2 value = toValue(item);
            // Elements that have no value representation are skipped
            if (value != null) {
                values.add(value);
            }
        }
        return new rm.b_2(values, new pl.f_2(type, 14));
    }

    /**
     * The instanceof tests run in order and the first match chooses the wrapper; boxed numbers
     * keep their width, and each primitive array becomes an rm.b_2 through toValueArray, tagged
     * with its ll.m_2 element type. Object arrays such as String[] match no test and return null,
     * as does any other unsupported class.
     */
    public static rm.g_2 toValue(final Object obj) {
        if (obj instanceof Byte) {
            return new rm.d_2(((Number)obj).byteValue());
        }
        if (obj instanceof Short) {
            return new u_2(((Number)obj).shortValue());
        }
        if (obj instanceof Integer) {
            return new rm.k_2(((Number)obj).intValue());
        }
        if (obj instanceof Long) {
            return new rm.s_2(((Number)obj).longValue());
        }
        if (obj instanceof Character) {
            return new rm.e_2((char)obj);
        }
        // Float, Double and Boolean all build rm.c_2; the static type of the argument picks which
        // constructor runs.
        if (obj instanceof Float) {
            return new rm.c_2(((Number)obj).floatValue());
        }
        if (obj instanceof Double) {
            return new rm.c_2(((Number)obj).doubleValue());
        }
        if (obj instanceof Boolean) {
            return new rm.c_2(((Boolean)obj).booleanValue());
        }
        if (obj instanceof String) {
            return new v_2((String)obj);
        }
        // Primitive arrays: empty, single-element or boxed copy
        if (obj instanceof byte[]) {
            final byte[] bytes = (byte[])obj;
            // A zero-length array keeps kotlin.collections.EmptyList.INSTANCE as its list.
            List<?> list = kotlin.collections.EmptyList.INSTANCE;
            // For example, new byte[]{5} becomes listOf(5) and then an rm.b_2 built from one value
            // tagged BYTE, while {3, 7} is boxed in order to [3, 7].
            if (bytes.length == 1) {
                list = kotlin.collections.CollectionsKt.listOf(bytes[0]);
            } else if (bytes.length > 1) {
                final ArrayList<Byte> boxed = new ArrayList<Byte>(bytes.length);
                for (final byte b : bytes) {
                    boxed.add(b);
                }
                list = boxed;
            }
            return toValueArray(list, ll.m_2.BYTE);
        }
        if (obj instanceof short[]) {
            final short[] shorts = (short[])obj;
            List<?> list = kotlin.collections.EmptyList.INSTANCE;
            if (shorts.length == 1) {
                list = kotlin.collections.CollectionsKt.listOf(shorts[0]);
            } else if (shorts.length > 1) {
                final ArrayList<Short> boxed = new ArrayList<Short>(shorts.length);
                for (final short s : shorts) {
                    boxed.add(s);
                }
                list = boxed;
            }
            return toValueArray(list, ll.m_2.SHORT);
        }
        if (obj instanceof int[]) {
            final int[] ints = (int[])obj;
            List<?> list = kotlin.collections.EmptyList.INSTANCE;
            if (ints.length == 1) {
                list = kotlin.collections.CollectionsKt.listOf(ints[0]);
            } else if (ints.length > 1) {
                // Arrays of two or more ints go to al.a_2.e1 instead of the boxing loop the other
                // types use; the list it returns feeds toValueArray.
                list = al.a_2.e1(ints);
            }
            return toValueArray(list, ll.m_2.INT);
        }
        if (obj instanceof long[]) {
            final long[] longs = (long[])obj;
            List<?> list = kotlin.collections.EmptyList.INSTANCE;
            if (longs.length == 1) {
                list = kotlin.collections.CollectionsKt.listOf(longs[0]);
            } else if (longs.length > 1) {
                final ArrayList<Long> boxed = new ArrayList<Long>(longs.length);
                for (final long l : longs) {
                    boxed.add(l);
                }
                list = boxed;
            }
            return toValueArray(list, ll.m_2.LONG);
        }
        if (obj instanceof char[]) {
            final char[] chars = (char[])obj;
            List<?> list = kotlin.collections.EmptyList.INSTANCE;
            if (chars.length == 1) {
                list = kotlin.collections.CollectionsKt.listOf(chars[0]);
            } else if (chars.length > 1) {
                final ArrayList<Character> boxed = new ArrayList<Character>(chars.length);
                for (final char c : chars) {
                    boxed.add(c);
                }
                list = boxed;
            }
            return toValueArray(list, ll.m_2.CHAR);
        }
        if (obj instanceof float[]) {
            // float arrays skip the empty and single-element branches; every length goes straight
            // through al.a_2.c1.
            return toValueArray(al.a_2.c1((float[])obj), ll.m_2.FLOAT);
        }
        if (obj instanceof double[]) {
            final double[] doubles = (double[])obj;
            List<?> list = kotlin.collections.EmptyList.INSTANCE;
            if (doubles.length == 1) {
                list = kotlin.collections.CollectionsKt.listOf(doubles[0]);
            } else if (doubles.length > 1) {
                final ArrayList<Double> boxed = new ArrayList<Double>(doubles.length);
                for (final double n2 : doubles) {
                    boxed.add(n2);
                }
                list = boxed;
            }
            return toValueArray(list, ll.m_2.DOUBLE);
        }
        if (obj instanceof boolean[]) {
            final boolean[] booleans = (boolean[])obj;
            List<?> list = kotlin.collections.EmptyList.INSTANCE;
            if (booleans.length == 1) {
                list = kotlin.collections.CollectionsKt.listOf(booleans[0]);
            } else if (booleans.length > 1) {
                final ArrayList<Boolean> boxed = new ArrayList<Boolean>(booleans.length);
                for (final boolean b2 : booleans) {
                    boxed.add(b2);
                }
                list = boxed;
            }
            return toValueArray(list, ll.m_2.BOOLEAN);
        }
        // null fails every instanceof test above, so null always gets here and yields t_2(null),
        // while a non-null unsupported object falls through to return null.
        if (obj == null) {
            return new t_2(null);
        }
        return null;
    }

	public static final boolean intEquals(int a, int b) {
        return a == b;
    }

    /**
     * Each stack frame is matched to a feature by class-name prefix. Every matched feature gets a
     * preference entry keyed by Intrinsics.stringPlus(feature, "FBSDKFeature"). If g0_2.b() holds and anything
     * matched, a cb.c_2 report lists the distinct features. The HashSet makes repeated frames of
     * one feature count once.
     */
    public static final void reportFeatureUsage(final Throwable e) {
        // Both early returns happen before the shared map or the preferences are touched.
        if (!BackgroundCache.debugEnabled) {
            return;
        }
        if (e == null) {
            return;
        }
        final HashSet<String> findings = new HashSet<String>();
        // Only the frames of e itself are scanned; causes and suppressed throwables are not
        // followed.
        for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
            final com.facebook.internal.j_2 featureManager = com.facebook.internal.j_2.a;
            final String className = stackTraceElement.getClassName();
            final HashMap featureMapping;
            // The lazy fill runs under the lock on com.facebook.internal.j_2.a, so two first calls
            // cannot both put entries into the shared HashMap at once.
            synchronized (com.facebook.internal.j_2.a) {
                featureMapping = com.facebook.internal.j_2.b;
                // Class name prefixes of each feature, filled on first use
                if (featureMapping.isEmpty()) {
                    featureMapping.put(com.facebook.internal.h_2.AAM, new String[]{"com.facebook.appevents.aam."});
                    featureMapping.put(com.facebook.internal.h_2.CodelessEvents,
                            new String[]{"com.facebook.appevents.codeless."});
                    featureMapping.put(com.facebook.internal.h_2.CloudBridge,
                            new String[]{"com.facebook.appevents.cloudbridge."});
                    featureMapping.put(com.facebook.internal.h_2.ErrorReport,
                            new String[]{"com.facebook.internal.instrument.errorreport."});
                    featureMapping.put(com.facebook.internal.h_2.AnrReport,
                            new String[]{"com.facebook.internal.instrument.anrreport."});
                    featureMapping.put(com.facebook.internal.h_2.PrivacyProtection,
                            new String[]{"com.facebook.appevents.ml."});
                    featureMapping.put(com.facebook.internal.h_2.SuggestedEvents,
                            new String[]{"com.facebook.appevents.suggestedevents."});
                    // Prefixes naming a whole class also match its nested classes, e.g.
                    // RestrictiveDataManager$Companion starts with the RestrictiveDataManager
                    // prefix.
                    featureMapping.put(com.facebook.internal.h_2.RestrictiveDataFiltering,
                            new String[]{"com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager"});
                    featureMapping.put(com.facebook.internal.h_2.IntelligentIntegrity,
                            new String[]{"com.facebook.appevents.integrity.IntegrityManager"});
                    featureMapping.put(com.facebook.internal.h_2.EventDeactivation,
                            new String[]{"com.facebook.appevents.eventdeactivation."});
                    featureMapping.put(com.facebook.internal.h_2.OnDeviceEventProcessing,
                            new String[]{"com.facebook.appevents.ondeviceprocessing."});
                    featureMapping.put(com.facebook.internal.h_2.IapLogging,
                            new String[]{"com.facebook.appevents.iap."});
                    featureMapping.put(com.facebook.internal.h_2.Monitoring,
                            new String[]{"com.facebook.internal.logging.monitor"});
                }
            }
            // First feature with a prefix matching the class name
            com.facebook.internal.h_2 feature = com.facebook.internal.h_2.Unknown;
            // None of the prefixes filled above is a prefix of another, so each class name matches
            // at most one feature and HashMap iteration order does not change the result.
            final Iterator iterator2 = featureMapping.entrySet().iterator();
            search:
            while (iterator2.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator2.next();
                final String[] array = (String[]) entry.getValue();
                for (final String prefix : array) {
                    if (kotlin.text.StringsKt.startsWith(className, prefix, false)) {
                        feature = (com.facebook.internal.h_2) entry.getKey();
                        // The labeled break leaves both the prefix loop and the entry loop at the
                        // first match.
                        break search;
                    }
                }
            }
            if (feature != com.facebook.internal.h_2.Unknown) {
                final com.facebook.internal.j_2 manager = com.facebook.internal.j_2.a;
                // Mode 0 is MODE_PRIVATE and apply() writes in the background; every matching
                // frame rewrites the same key with the same constant, so repeats change nothing.
                com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).edit()
                        .putString(Intrinsics.stringPlus(feature, "FBSDKFeature"), "15.1.0").apply();
                findings.add(feature.toString());
            }
        }
        final com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
        if (g0_2.b() && !findings.isEmpty()) {
            final JSONArray jsonArray = new JSONArray(findings);
            final cb.c_2 crashReport = new cb.c_2();
            crashReport.b = cb.a_2.Analysis;
            // Integer division turns milliseconds into whole seconds, e.g. 12345678 ms gives
            // 12345, which then names the file analysis_log_12345.json.
            final Long timestamp = crashReport.g = System.currentTimeMillis() / 1000;
            crashReport.c = jsonArray;
            crashReport.a = new StringBuffer("analysis_log_").append(String.valueOf(timestamp)).append(".json").toString();
            crashReport.b();
        }
    }

	public static File tempPngFile(final String suffix) {
		// Going through cacheDir() makes sure the directory exists; the returned File is only a
		// path, and no file is created on disk.
		return new File(com.bykv.vk.openvk.preload.a.b.a.o_2.k(BackgroundCache.cacheDir(), "temp_", suffix, ".png"));
	}

    /**
     * The path always ends with a slash. mkdirs also creates any missing parent levels, and its
     * result is not checked.
     */
    public static String cacheDir() {
        IxveLioApplication application = IxveLioApplication.instance;
        // The path is rebuilt on every call from the context's internal files directory; callers
        // such as tempPngFile append names to it directly.
        String s = AppContextProvider.getContext().getFilesDir().getAbsolutePath() + "/images/snap_bg_home_cache/";
        File file = new File(s);
        // If something already exists at this path, mkdirs is not attempted and the path is
        // returned as is.
        if (!file.exists()) {
            file.mkdirs();
        }
        return s;
    }

    /**
     * All three of dataset_id, endpoint and access_key must be present with non-null values;
     * otherwise the method returns without writing anything. Values are stored via toString, so an
     * Integer 42 dataset_id is saved as "42", and a null map throws NullPointerException at the
     * first get.
     */
    public static void saveCloudBridgeCredentials(final HashMap credentials) {
        final SharedPreferences sharedPreferences = com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", 0);
        if (sharedPreferences == null) {
            return;
        }
        final Object obj;
        if ((obj = credentials.get("dataset_id")) == null) {
            return;
        }
        final Object value;
        if ((value = credentials.get("endpoint")) == null) {
            return;
        }
        final Object value2;
        if ((value2 = credentials.get("access_key")) == null) {
            return;
        }
        // One editor collects all three puts, and a single apply() commits them together.
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("dataset_id", obj.toString());
        edit.putString("endpoint", value.toString());
        edit.putString("access_key", value2.toString());
        edit.apply();
        final ka.m_2 logger = com.facebook.internal.p_2.d;
        com.facebook.FacebookSdk.isLoggingBehaviorEnabled(a0_2.APP_EVENTS);
    }

    /**
     * Nothing in this class calls matches or resolve; subclasses supply both.
     */
    public abstract boolean matches(v1.c_2 value);

    public abstract Object resolve(v1.i_2 value);
}
