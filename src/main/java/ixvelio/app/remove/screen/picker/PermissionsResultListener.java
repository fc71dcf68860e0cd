/*
 * Dexter listener that turns a multi-permission result into a boolean callback for either the
 * image picker (index 0, target ImagePermissionHelper) or the video picker (any other index,
 * target VideoPermissionHelper). If every permission was granted, or partial media access is held,
 * it reports true. Otherwise it reports false. When a permission was also permanently denied, it
 * first logs an analytics event and shows a ChoiceDialog whose action opens the app settings. The
 * two branches differ only in the helper type and the partial-access check they call.
 */
package ixvelio.app.remove.screen.picker;

import analytics.AnalyticsLogger;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.popup.ChoiceDialog;

import app.editor.util.PassportScreensKt;

import kotlin.jvm.functions.Function1;

import java.util.List;

import ixvelio.app.remove.screen.video.picker.VideoPermissionHelper;

public final class PermissionsResultListener implements MultiplePermissionsListener {
    public final int index;
    /**
     * Must be an ImagePermissionHelper when index is 0 and a VideoPermissionHelper otherwise; the
     * cast in onPermissionsChecked depends on it.
     */
    public final Object target;
    public final Function1 onResult;

    public PermissionsResultListener(int i, Object obj, Function1 function1) {
        this.index = i;
        this.target = obj;
        this.onResult = function1;
    }

    /**
     * For every index, this continues the request without showing any rationale of its own, so the
     * system dialog appears at once; the null check avoids a crash when no token is passed.
     */
    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        switch (this.index) {
            case 0:
            default:
                if (permissionToken != null) {
                    permissionToken.continuePermissionRequest();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        boolean videoPermanentlyDenied;
        boolean imagePermanentlyDenied;
        int i = this.index;
        Object obj = this.target;
        Function1 function1 = this.onResult;

        switch (i) {
            case 0:
                Lifecycle.State minActiveState = Lifecycle.State.STARTED;

                // A null report hands orFalse a null instead of a Boolean, so that case is never
                // read as all permissions granted.
                if (!PassportScreensKt.orFalse(multiplePermissionsReport != null ? multiplePermissionsReport.areAllPermissionsGranted() : null)) {
                    ImagePermissionHelper imagePermissionHelper = (ImagePermissionHelper) obj;
                    // Checked again after the dialog, because granting only selected photos on SDK
                    // 34 leaves areAllPermissionsGranted false but is still enough to continue.
                    if (!imagePermissionHelper.hasPartialAccess()) {
                        if (!PassportScreensKt.orFalse(multiplePermissionsReport != null ? Boolean.valueOf(multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) : null)) {
                            imagePermanentlyDenied = false;
                        } else {
                            imagePermanentlyDenied = true;
                        }
                        if (imagePermanentlyDenied) {
                            FragmentActivity fragmentActivity = imagePermissionHelper.activity;
                            // The dialog is shown only while the activity is at least STARTED;
                            // showing a fragment after its state is saved makes the
                            // FragmentManager throw IllegalStateException.
                            if (fragmentActivity.getLifecycle().getCurrentState().compareTo(minActiveState) >= 0) {
                                Bundle bundle = new Bundle();
                                AnalyticsLogger.getInstance().logEvent("POPUP_PERMISSION_LAUNCH", bundle);
                                ChoiceDialog storagePermissionDialog = new ChoiceDialog();

                                // The listener is set after show(); the settings action is bound
                                // to this activity.
                                storagePermissionDialog.show(fragmentActivity.getSupportFragmentManager(), "");
                                storagePermissionDialog.setListener(new OpenAppSettingsAction(fragmentActivity));
                            }
                        }
                        // Reached on every path without enough access, so the caller hears false
                        // even when the dialog was skipped or not needed.
                        function1.invoke(false);
                        return;
                    }
                }
                // Reached when all permissions were granted or partial access exists.
                function1.invoke(true);
                return;
            default:
                Lifecycle.State state = Lifecycle.State.STARTED;
                // Same flow as the image branch, but it checks the video helper's partial-media
                // access and uses that helper's activity.
                if (!PassportScreensKt.orFalse(multiplePermissionsReport != null ? multiplePermissionsReport.areAllPermissionsGranted() : null)) {
                    VideoPermissionHelper videoPermissionHelper = (VideoPermissionHelper) obj;
                    if (!videoPermissionHelper.hasPartialMediaAccess()) {
                        if (!PassportScreensKt.orFalse(multiplePermissionsReport != null ? Boolean.valueOf(multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) : null)) {
                            videoPermanentlyDenied = false;
                        } else {
                            videoPermanentlyDenied = true;
                        }
                        if (videoPermanentlyDenied) {
                            FragmentActivity fragmentActivity2 = videoPermissionHelper.activity;
                            if (fragmentActivity2.getLifecycle().getCurrentState().compareTo(state) >= 0) {
                                Bundle bundle2 = new Bundle();
                                AnalyticsLogger.getInstance().logEvent("POPUP_PERMISSION_LAUNCH", bundle2);
                                ChoiceDialog storagePermissionDialog2 = new ChoiceDialog();

                                storagePermissionDialog2.show(fragmentActivity2.getSupportFragmentManager(), "");
                                storagePermissionDialog2.setListener(new OpenAppSettingsAction(fragmentActivity2));
                            }
                        }
                        function1.invoke(false);
                        return;
                    }
                }
                function1.invoke(true);
                return;
        }
    }
}
