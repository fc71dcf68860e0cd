/*
 * Handles three kinds of activity results for the image picker, chosen by the action number fixed
 * at construction. Action 0 takes the photo file kept in the tool view model, turns it into a file
 * URI and passes it on as the selected image. Action 1 reads the returned intent and either closes
 * the picker or switches to a named service. Any other action hands on a URI kept in the view
 * model. Every branch ignores results whose code is not -1 (RESULT_OK).
 */
package ixvelio.app.remove.screen.picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.editor.util.PassportScreensKt;

public final class ImagePickerResultHandler implements ActivityResultCallback {
    /**
     * 0 is for the photo file, 1 for the close or service extras, and any other value for the
     * stored URI.
     */
    public final int action;
    public final ImagePickerActivity activity;

    public ImagePickerResultHandler(ImagePickerActivity imagePickerActivity, int i) {
        this.action = i;
        this.activity = imagePickerActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.action;
        final ImagePickerActivity imagePickerActivity = this.activity;
        switch (i) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = ImagePickerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityResult, "result");
                if (activityResult.getResultCode() == -1) {
                    // The file comes from the view model, not from the result intent, so it must
                    // have been stored there before the launch. A null file makes this branch do
                    // nothing.
                    File file = imagePickerActivity.getToolViewModel().photoFile;
                    if (file != null) {
                        Uri fromFile = Uri.fromFile(file);
                        if (fromFile != null) {
                            imagePickerActivity.onImageSelected(fromFile, false);
                            Bundle bundle = new Bundle();
                            // The event is logged only after the image has been handed on, and its
                            // bundle is empty.
                            analytics.AnalyticsLogger.getInstance().logEvent("IMAGE_PICKER_CAMERA", bundle);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i3 = ImagePickerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "this$0");
                if (activityResult2.getResultCode() == -1) {
                    Intent intent = activityResult2.getData();
                    // A missing intent yields null here instead of a Boolean. A true extra_close
                    // wins over any service extra and only finishes the activity.
                    if (PassportScreensKt.orFalse(intent != null ? Boolean.valueOf(intent.getBooleanExtra("extra_close", false)) : null)) {
                        imagePickerActivity.finish();
                        return;
                    }
                    String stringExtra = intent != null ? intent.getStringExtra("EXTRA_NEW_SERVICE") : null;
                    // A null or empty service name leaves the picker open.
                    if (stringExtra == null || stringExtra.length() == 0) {
                        return;
                    }
                    // The service is opened before finish, so the activity is still running when
                    // it starts.
                    imagePickerActivity.openService(stringExtra);
                    imagePickerActivity.finish();
                    return;
                }
                return;
            default:
                ActivityResult activityResult3 = (ActivityResult) obj;
                int i4 = ImagePickerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "this$0");
                if (activityResult3.getResultCode() == -1) {
                    // As with the photo file, the URI comes from the view model, so the result's
                    // intent data is never read.
                    Uri pickedUri = imagePickerActivity.getToolViewModel().photoUri;
                    if (pickedUri != null) {
                        imagePickerActivity.handleSelectedUri(pickedUri);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
