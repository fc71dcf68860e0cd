/*
 * Works out which media permissions the picker needs on the running Android version, checks
 * whether they are held, and requests them when needed. requestPermissions first tries the cheap
 * checks (all permissions held, or partial access when the caller allows it) and calls back true
 * at once. Otherwise it asks Dexter for the permissions in the list and hands the report to a
 * PermissionsResultListener with index 0. That listener casts its target back to this helper and
 * calls hasPartialAccess again once the user has answered.
 */
package ixvelio.app.remove.screen.picker;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.Dexter;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ImagePermissionHelper {
    public final FragmentActivity activity;

    public ImagePermissionHelper(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
        this.activity = fragmentActivity;
    }

    /**
     * Picks the list by SDK level: 34 and up gets READ_MEDIA_IMAGES plus
     * READ_MEDIA_VISUAL_USER_SELECTED, 33 gets READ_MEDIA_IMAGES alone, and anything lower falls
     * back to the write and read external storage pair.
     */
    public static List requiredPermissions() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 34) {
            return CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
        }
        if (i >= 33) {
            return CollectionsKt.listOf("android.permission.READ_MEDIA_IMAGES");
        }
        return CollectionsKt.listOf(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    /**
     * Fails on the first permission whose check is not PERMISSION_GRANTED (0); on SDK 34 a user
     * who picked only some photos fails here, because READ_MEDIA_IMAGES is not granted.
     */
    public final boolean hasAllPermissions() {
        for (String permission : (List<String>) requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this.activity, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    // True when only user-selected media was granted (Android 14+), not full image or video access.
    public final boolean hasPartialAccess() {
        if (Build.VERSION.SDK_INT < 34) {
            return false;
        }
        FragmentActivity fragmentActivity = this.activity;
        return ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0 && ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.READ_MEDIA_IMAGES") != 0 && ContextCompat.checkSelfPermission(fragmentActivity, "android.permission.READ_MEDIA_VIDEO") != 0;
    }

    /**
     * Either full or partial access counts, so a caller can proceed with only the photos the user
     * selected.
     */
    public final boolean hasAnyAccess() {
        return hasAllPermissions() || hasPartialAccess();
    }

    /**
     * The callback receives true without a system dialog when access is already enough; with
     * allowPartialAccess false, partial access alone still triggers a new request.
     */
    public final void requestPermissions(Function1 function1, boolean allowPartialAccess) {
        if (hasAllPermissions() || (allowPartialAccess && hasPartialAccess())) {
            function1.invoke(true);
        } else {
            Dexter.withContext(this.activity).withPermissions((Collection<String>) requiredPermissions()).withListener(new PermissionsResultListener(0, this, function1)).check();
        }
    }
}
