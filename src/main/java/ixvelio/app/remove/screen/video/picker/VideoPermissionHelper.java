/*
 * Works out which media permissions to ask for on the running Android version, checks whether they
 * are granted, and asks for them through Dexter when needed. The callback gets TRUE right away
 * when access already holds; otherwise the request result goes to a PermissionsResultListener.
 */
package ixvelio.app.remove.screen.video.picker;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.Dexter;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

import ixvelio.app.remove.screen.picker.PermissionsResultListener;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class VideoPermissionHelper {
    public final FragmentActivity activity;

    public VideoPermissionHelper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    /**
     * API 34 and up needs video plus user-selected visual media, API 33 needs video only, and
     * older versions need the storage read and write pair; no branch returns an empty list.
     */
    public static List getPermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        return sdkInt >= 34 ? CollectionsKt.listOf(new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}) : sdkInt >= 33 ? CollectionsKt.listOf("android.permission.READ_MEDIA_VIDEO") : CollectionsKt.listOf(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
    }

    public final boolean hasAllPermissions() {
        Iterator it = getPermissions().iterator();
        while (it.hasNext()) {
            // checkSelfPermission returns 0 for granted, so the first missing permission ends the
            // loop with false.
            if (ContextCompat.checkSelfPermission(this.activity, (String) it.next()) != 0) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasPartialMediaAccess() {
        // True only on API 34 and up when the user granted selected media but neither full image
        // nor full video access, meaning access is limited to chosen items.
        return Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0 && ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_MEDIA_IMAGES") != 0 && ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_MEDIA_VIDEO") != 0;
    }

    /**
     * z lets partial access count as enough. With all permissions granted, or with z true and
     * partial access, the callback runs at once with TRUE; otherwise Dexter asks for every
     * permission in getPermissions and the callback is not called here.
     */
    public final void requestPermissions(Function1 function1, boolean z) {
        if (!hasAllPermissions()) {
            if (!z || !hasPartialMediaAccess()) {
                Dexter.withContext(this.activity).withPermissions(getPermissions()).withListener(new PermissionsResultListener(1, this, function1)).check();
                return;
            }
        }
        function1.invoke(Boolean.TRUE);
    }
}
