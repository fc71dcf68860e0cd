/*
 * Bundles unrelated helpers: static functions for geometry, lifecycle wiring, Room trigger names,
 * stack-trace text, navigator names and text-layout caches, plus one instance that implements many
 * small interfaces with fixed or pass-through behaviour. The instance methods allocate bitmaps
 * fresh and recycle them on release, read the monotonic and wall clocks, resolve host names, build
 * and start media codecs, and delegate SQLite helper creation to the framework factory. Three
 * helpers keep shared static state: the navigator-name cache in w0_2.b, the last text-layout cache
 * in g0.b_2.h and the lazily created k1_2.c. DebugLogger's constructor fills sharedUtils on first
 * use.
 */
package app.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.fragment.app.e1_2;
import androidx.lifecycle.j1_2;
import androidx.lifecycle.k1_2;
import androidx.lifecycle.m1_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.y0_2;
import androidx.lifecycle.z0_2;

import kotlin.jvm.internal.Intrinsics;

import c2.d0_2;

import androidx.media3.common.util.TraceUtil;
import com.facebook.Profile;
import com.facebook.c0_2;

import d5.s_2;
import d5.u_2;

import fo.m0_2;
import fo.t_2;
import fo.x0_2;

import h5.f_2;

import j6.e0_2;
import j6.u0_2;
import j6.w0_2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;

import k.b0_2;
import k.o_2;

import m6.o4_2;
import m6.s0_2;

import mn.n_2;

import o4.c1_2;

import o9.i_2;

import org.json.JSONObject;

import p0.m_2;
import p0.p2_2;
import p0.u1_2;
import p0.v1_2;

import p2.l_2;

import kotlin.coroutines.CoroutineContext;

import r9.d_2;

import vg.a0_2;

import wd.i1_2;

import z4.k_2;
import z4.z_2;

import zh.c_2;

public class AppUtils implements b0_2, k_2, f_2, m1_2, s_2, fo.b_2, t_2,
		s0_2, mo.b0_2, i_2, d_2, so.a_2, CoroutineContext.Key, a0_2, vh.a_2, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory, c_2 {
	/**
	 * Stays null until a DebugLogger is constructed, which creates it under the AppUtils class
	 * lock.
	 */
	public static AppUtils sharedUtils = null;

	public static AppUtils altSharedUtils = null;

	/**
	 * A null message fails the Kotlin parameter check before anything is forwarded to oo.l_2.j.
	 */
	public void logMessage(String message) {
		Intrinsics.checkNotNullParameter(message, "message");
		oo.l_2.j(oo.l_2.a, message, 0, 6);
	}

	/**
	 * Pairs the positions with a start offset at the origin and an end offset of (positive
	 * infinity, 0), so the second point lies infinitely far along x.
	 */
	public static h1.b0_2 createUnboundedBounds(List positions) {
		long p0 = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, 0.0F);
		long p1 = androidx.compose.ui.geometry.OffsetKt.Offset(Float.POSITIVE_INFINITY, 0.0F);
		return new h1.b0_2(positions, p0, p1, 0);
	}

	/**
	 * An empty list does nothing. For each node, a value is read only when endIndex < totalSize,
	 * otherwise m_2.a stands in. Only a value that is a u1_2 gets its b field set to the callback,
	 * and every other value is left untouched.
	 */
	public static void applyCallbackToNodes(p2_2 slots, List nodes, 
											 v1_2 callback) {
		if (!nodes.isEmpty()) {
			int nodeCount = nodes.size();
			for (int i = 0; i < nodeCount; i++) {
				p0.d_2 node = (p0.d_2) nodes.get(i);
				int nodeIndex = slots.c(node);
				int nodeSize = slots.o(nodeIndex);
				int endIndex = slots.G(nodeSize, slots.b);
				int slotIndex = slots.o(nodeIndex + 1);
				int totalSize = slots.f(slotIndex, slots.b);
				Object slotValue;
				if (endIndex < totalSize) {
					int valueIndex = slots.g(endIndex);
					slotValue = slots.c[valueIndex];
				} else {
					slotValue = m_2.a;
				}
				final u1_2 layoutNode;
				if (slotValue instanceof u1_2) {
					layoutNode = (u1_2) slotValue;
				}
				else layoutNode = null;
				if (layoutNode != null) {
					layoutNode.b = callback;
				}
			}
		}
	}

	/**
	 * Creates k1_2.c on the first call and returns that same object on later calls.
	 */
	public static k1_2 getSharedInstance() {
		if(k1_2.c == null) {
			k1_2.c = new k1_2();
		}
		k1_2 sharedInstance = k1_2.c;
		Intrinsics.checkNotNull(sharedInstance);
		return sharedInstance;
	}

	/**
	 * Returns every address from getAllByName as a list. A NullPointerException from the lookup
	 * becomes an UnknownHostException carrying it as the cause. The outer catch routes any
	 * Throwable, including that checked exception and the null-hostname check, through
	 * sneakyThrow, so it escapes without a throws clause.
	 */
	public List resolveHostAddresses(String hostname) {
		try {
			Intrinsics.checkNotNullParameter(hostname, "hostname");
			try {
				InetAddress[] addresses = InetAddress.getAllByName(hostname);
				Intrinsics.checkNotNullExpressionValue(addresses, "getAllByName(hostname)");
				return al.a_2.d1(addresses);
			} catch (NullPointerException e) {
				UnknownHostException error = new UnknownHostException(Intrinsics.stringPlus("Broken system behaviour for dns lookup of ", hostname));
				error.initCause(e);
				throw error;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public Bitmap g(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}

	@Override
	public void a(int level) {
		// no-op
	}

	/**
	 * Recycles the bitmap, so the caller must not draw or read it afterwards.
	 */
	@Override
	public void b(Bitmap bitmap) {
		bitmap.recycle();
	}
	@Override
	public Bitmap c(int width, int height, Bitmap.Config config) {
		return Bitmap.createBitmap(width, height, config);
	}
	@Override
	public void e(o4_2 entry) {
		// no-op
	}

	@Override
	public void d(o_2 session, boolean isAccessed) {
		// no-op
	}
	/**
	 * Always reports false, whatever the session.
	 */
	@Override
	public boolean n(o_2 session) {
		return false;
	}
	@Override
	public void l() {
		// no-op
	}

	/**
	 * elapsedRealtime counts from boot, including deep sleep, and does not jump when the wall
	 * clock is changed.
	 */
	@Override
	public long o() {
		return SystemClock.elapsedRealtime();
	}

	@Override
	public void f(byte[] bytes, Object data, MessageDigest messageDigest) {
		// no-op
	}

	/**
	 * Rejects a null response, then always returns null.
	 */
	@Override
	public m0_2 j(x0_2 route, fo.s0_2 response) {
		Intrinsics.checkNotNullParameter(response, "response");
		
		return null;
	}

	/**
	 * Passes the size through unchanged.
	 */
	@Override
	public long i(long size) {
		return size;
	}

	/**
	 * Wall-clock time, which can jump when the user or network changes the clock.
	 */
	@Override
	public long getCurrentTimeMs() {
		return System.currentTimeMillis();
	}


	/**
	 * Ignores modelClass and returns a new e1_2 built with true on every call.
	 */
	@Override
	public j1_2 m(Class modelClass) {
		return new e1_2(true);
	}

	@Override
	public androidx.sqlite.db.SupportSQLiteOpenHelper create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration cacheConfig) {
		return new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(cacheConfig);
	}

	/**
	 * The codec is looked up by the name in configuration.a.a, and the trace section carries that
	 * name, for example "createCodec:" followed by it.
	 */
	public static MediaCodec createCodec(z4.j_2 configuration) throws IOException {
		String codecInitializingTraceSectionName = "createCodec:" + configuration.a.a;
		TraceUtil.beginSection(codecInitializingTraceSectionName);
		MediaCodec mediaCodec = MediaCodec.createByCodecName(configuration.a.a);
		TraceUtil.endSection();
		return mediaCodec;
	}

	/**
	 * Z component of the 2D cross product: (1,0) with (0,1) gives 1, and swapping the vectors
	 * gives -1.
	 */
	public static float crossProduct(float ax, float ay, float bx, float by) {
		return (ax * by) - (ay * bx);
	}

	/**
	 * Shoelace formula over three points packed as x,y pairs in values[0..5], halved and made
	 * positive so the winding order does not matter. For example, (0,0),(4,0),(0,3) leaves only
	 * p2x*p3y = 12, and 12 * 0.5 = 6. Fewer than six values throws ArrayIndexOutOfBoundsException.
	 */
	public static float computeTriangleArea(float[] values) {
		float p1x = values[0];
		float p1y = values[1];
		float p2x = values[2];
		float p2y = values[3];
		float p3x = values[4];
		float p3y = values[5];
		float area = (p2x * p3y + (p1y * p3x + p1x * p2y) - p2y * p3x - p1y * p2x - p1x * p3y) * 0.5F;
		return area < 0 ? -area : area;
	}


	/**
	 * On API 29 and above it registers y0_2 for activity callbacks. On every version it adds one
	 * z0_2 fragment under the report tag.
	 */
	public static void registerLifecycleDispatcher(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            y0_2.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new y0_2());
        }
        FragmentManager manager = activity.getFragmentManager();
        // The tag lookup keeps repeated calls from adding a second fragment, and
        // executePendingTransactions commits it at once so a later lookup finds it.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new z0_2(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            manager.executePendingTransactions();
        }
    }

	/**
	 * Activities that are not androidx.lifecycle.a0_2, or whose lifecycle is not a c0_2, are
	 * ignored silently.
	 */
	public static void dispatchLifecycleEvent(Activity activity, p_2 event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(event, "event");
		if (!(activity instanceof androidx.lifecycle.a0_2)) return;
		r_2 lifecycle = ((androidx.lifecycle.a0_2) activity).getLifecycle();
		if (lifecycle instanceof androidx.lifecycle.c0_2) ((androidx.lifecycle.c0_2) lifecycle).f(event);
    }

	@Override
	public z4.l_2 k(z4.j_2 configuration) throws IOException {
		MediaCodec codec = null;
		try {
			codec = createCodec(configuration);
			TraceUtil.beginSection("configureCodec");
			codec.configure(configuration.b, configuration.d, configuration.e, /* flags= */ 0);
			TraceUtil.endSection();
			TraceUtil.beginSection("startCodec");
			codec.start();
			TraceUtil.endSection();
			return new z_2(codec);
		} catch (IOException | RuntimeException e) {
			if (codec != null) {
				codec.release();
			}
			throw e;
		}
	}

	/**
	 * A null object returns without effect. Android's optString returns an empty string for a
	 * missing key, so the id check only stops a null object. The link falls back the same way,
	 * while profile_picture passes null as the fallback, so a missing picture gives a null Uri.
	 */
	public static void saveProfileFromJson(JSONObject object) {
		String id = null;
		if (object == null) {
			id = null;
		} else {
			id = object.optString("id");
		}
		if (id == null) {
			return;
		}
		String linkURI = object.optString("link");
		String pictureURI = object.optString("profile_picture", null);
		Profile profile = new Profile(id, object.optString("first_name"), object.optString("middle_name"), object.optString("last_name"), object.optString("name"), linkURI != null ? Uri.parse(linkURI) : null, pictureURI != null ? Uri.parse(pictureURI) : null);
		c0_2.d.m().a(profile, true);
	}

	public static Path createLinePath(float startX, float startY, float endX, float endY) {
		Path path = new Path();
		path.moveTo(startX, startY);
		path.lineTo(endX, endY);
		return path;
	}

	/**
	 * For example, "user" with "INSERT" gives `room_table_modification_trigger_user_INSERT`,
	 * backtick-quoted so it is a valid SQL identifier.
	 */
	public static String getTriggerName(String tableName, String triggerType) {
		Intrinsics.checkNotNullParameter(tableName, "tableName");
		Intrinsics.checkNotNullParameter(triggerType, "triggerType");
		return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
	}

	public static String formatStackTraceElement(StackTraceElement ste) {
		StringBuilder sb = new StringBuilder();
		sb.append(ste.getClassName()).append(".").append(ste.getMethodName());
		if (ste.isNativeMethod()) {
			sb.append("(Native Method)");
		} else if (ste.getFileName() != null && ste.getFileName().length() > 0) {
			sb.append("(").append(ste.getFileName());
			if (ste.getLineNumber() >= 0) {
				sb.append(":").append(ste.getLineNumber());
			}
			sb.append(")");
		} else {
			sb.append("(Unknown Source)");
		}
		return sb.toString();
	}

	/**
	 * The first lookup per class reads the u0_2 annotation by reflection and caches its value in
	 * w0_2.b. A missing or empty name throws IllegalArgumentException and caches nothing.
	 */
	public static String getNavigatorName(Class klass) {
		LinkedHashMap cache = w0_2.b;
		String name = (String)cache.get(klass);
		if(name == null) {
			u0_2 annotation = (u0_2)klass.getAnnotation(u0_2.class);
			if(annotation != null) {
				name = annotation.value();
			}
			if (!(name != null && name.length() > 0)) {
				throw new IllegalArgumentException("No @Navigator.Name annotation found for ".concat(klass.getSimpleName()));
			} else {
				cache.put(klass, name);
			}
		}
		Intrinsics.checkNotNull(name);
		return name;
	}

	/**
	 * Same as createUnboundedBounds, except the end offset is (0, positive infinity), so it runs
	 * along y instead.
	 */
	public static h1.b0_2 createUnboundedVerticalBounds(List positions) {
		long p0 = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, 0.0F);
		long p1 = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, Float.POSITIVE_INFINITY);
		return new h1.b0_2(positions, p0, p1, 0);
	}

	public static j6.b0_2 unwrapFirstMatch(e0_2 navDestination) {
		// The "<this>" label marks navDestination as a Kotlin extension receiver in the null-check
		// message.
		Intrinsics.checkNotNullParameter(navDestination, "<this>");
		
		return (j6.b0_2)n_2.c2(mn.p_2.V1(navDestination.q(navDestination.l, true), j6.b_2.m));
	}

	/**
	 * Reuse is tried in two steps: first the caller's previous cache, then the process-wide
	 * g0.b_2.h. A match needs the same direction and resourceLoader by identity, an equal
	 * textStyle and an equal density value. On a miss, it builds a new cache with the style
	 * resolved against the direction and replaces g0.b_2.h.
	 */
	public static g0.b_2 obtainCachedLayout(g0.b_2 previousCache, l_2 direction, d0_2 textStyle, p2.b_2 density, h2.r_2 resourceLoader) {
		if(previousCache != null && direction == previousCache.a && Intrinsics.areEqual(textStyle, previousCache.b) && density.getDensity() == previousCache.c.getDensity() && resourceLoader == previousCache.d) {
			return previousCache;
		} else {
			g0.b_2 cache = g0.b_2.h;
			if(cache != null && direction == cache.a && Intrinsics.areEqual(textStyle, cache.b) && density.getDensity() == cache.c.getDensity() && resourceLoader == cache.d) {
				return cache;
			} else {
				cache = new g0.b_2(direction, androidx.compose.ui.text.TextStyleKt.resolveDefaults(textStyle, direction), density, resourceLoader);
				g0.b_2.h = cache;
			}
			return cache;
		}
	}

    /**
     * The result has one slot per track group. A null or empty group leaves null at its index. A
     * single track becomes a u_2, and several tracks become a d5.b_2 over all of them, with the
     * checkpoint entry at the same index passed to wd.m0_2.o.
     */
    public d5.t_2[] createSegmentTracks(d5.r_2[] trackGroups) {
        i1_2 checkpoints = d5.b_2.d(trackGroups);
        d5.t_2[] media2Tracks = new d5.t_2[trackGroups.length];
        for (int i = 0; i < trackGroups.length; ++i) {
            d5.r_2 trackGroup = trackGroups[i];
            if (trackGroup == null || trackGroup.b.length == 0) {
                continue;
            }
            int[] tracks = trackGroup.b;
            c1_2 group = trackGroup.a;
            d5.c_2 selection;
            if (tracks.length == 1) {
                selection = new u_2(tracks[0], trackGroup.c, group);
            } else {
                wd.m0_2 builder = (wd.m0_2) checkpoints.get(i);
                selection = new d5.b_2(group, tracks);
                // Constant condition, never true.
                if ((long) 25000 < 10000) {
                    r4.p_2.f();
                }
                wd.m0_2.o(builder);
            }
            media2Tracks[i] = selection;
        }
        return media2Tracks;
    }

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so no ClassCastException occurs here and the original throwable
		// propagates unchanged. The RuntimeException return type lets callers write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}
}
