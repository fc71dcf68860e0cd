/*
 * A single listener class handles several controls of the image picker screen. Each instance keeps
 * the activity and a fixed action number. A click switches on that number to toggle or close the
 * album panel, go back, or show the permission sheet.
 */
package ixvelio.app.remove.screen.picker;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import bottomsheet.PermissionSheetLauncher;

import databinding.ActivityImagePickerBinding;

import kotlin.jvm.internal.Intrinsics;

// Runs one of the activity's click actions, selected by the action index.
public final class ImagePickerClickHandler implements View.OnClickListener {
    /**
     * 0 toggles the album panel, 1 closes it and 2 goes back. Every other value, not only 3, shows
     * the permission sheet.
     */
    public final int action;
    public final ImagePickerActivity activity;

    public ImagePickerClickHandler(ImagePickerActivity imagePickerActivity, int i) {
        this.action = i;
        this.activity = imagePickerActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean z = true;
        int i = this.action;
        final ImagePickerActivity imagePickerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ImagePickerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "this$0");
                ActivityImagePickerBinding pickerBinding = imagePickerActivity.binding;
                // A binding that is not yet set throws NullPointerException here.
                Intrinsics.checkNotNull(pickerBinding);
                View layoutAlbum = pickerBinding.layoutAlbum;
                Intrinsics.checkNotNullExpressionValue(layoutAlbum, "layoutAlbum");
                // 0 is View.VISIBLE, so z is true only while the panel is shown.
                if (layoutAlbum.getVisibility() != 0) {
                    z = false;
                }
                // A shown panel is hidden, and a hidden or gone one is shown.
                imagePickerActivity.setAlbumLayoutVisible(!z);
                return;
            case 1:
                int i3 = ImagePickerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "this$0");
                imagePickerActivity.setAlbumLayoutVisible(false);
                return;
            case 2:
                int i4 = ImagePickerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "this$0");
                imagePickerActivity.onBackPressed();
                return;
            default:
                int i5 = ImagePickerActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(imagePickerActivity, "$this_runCatching");
                PermissionSheetLauncher launcher = UpdatePermissionBottomSheet.Companion;
                FragmentManager supportFragmentManager = imagePickerActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                // Hands the activity, its fragment manager and a lambda built from the activity
                // with the number 4 to the launcher.
                launcher.show(imagePickerActivity, supportFragmentManager, new ImagePickerLambda(imagePickerActivity, 4));
                return;
        }
    }
}
