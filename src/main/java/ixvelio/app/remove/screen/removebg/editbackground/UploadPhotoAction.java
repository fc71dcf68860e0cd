/*
 * Implements BackgroundSelectionCallbacks for the upload option. openImagePicker builds an intent
 * for RemoveBackgroundImagePickerActivity, launches it through the fragment's pick-image launcher,
 * and logs the upload click.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UploadPhotoAction implements BackgroundSelectionCallbacks {
    public final EditBackgroundFragment fragment;

    public UploadPhotoAction(EditBackgroundFragment editBackgroundFragment) {
        this.fragment = editBackgroundFragment;
    }

    @Override
    public final void openImagePicker() {
        int defaultIndex = EditBackgroundFragment.defaultIndex;
        EditBackgroundFragment editBackgroundFragment = this.fragment;
        editBackgroundFragment.getClass();
        int defaultValue = RemoveBackgroundImagePickerActivity.defaultValue;
        // requireContext throws if the fragment has no context, so this may only run while the
        // fragment is attached.
        Context requireContext = editBackgroundFragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        Intent intent = new Intent(requireContext, RemoveBackgroundImagePickerActivity.class);
        intent.putExtra("FEATURE", "remove_background");
        intent.putExtra("SHOULD_SEND_RESULT", true);
        // The picker's result goes to whatever callback the fragment's launcher was registered
        // with, not to this class; the event is logged right after launch, before any result.
        editBackgroundFragment.getPickImageLauncher().launch(intent);
        analytics.AnalyticsLogger.getInstance().logEvent("REMOVEBG_EDITBG_UPLOAD_CLICK_UPLOAD", new Bundle());
    }
}
