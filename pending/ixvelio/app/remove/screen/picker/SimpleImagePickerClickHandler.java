/*
 * One listener class serves several controls of the simple picker screen. Each instance holds the
 * activity and a fixed action number. onClick switches on that number to toggle or hide the album
 * panel, go back, or open the permission sheet.
 */
package ixvelio.app.remove.screen.picker;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import bottomsheet.PermissionSheetLauncher;

import app.viewbinding.PickerBinding;

import kotlin.jvm.internal.Intrinsics;

// Runs one of the activity's click actions, selected by the action index.
public final class SimpleImagePickerClickHandler implements View.OnClickListener {
    /**
     * 0 toggles the album panel, 1 hides it and 2 goes back. Any other value, not only 3, opens
     * the permission sheet.
     */
    public final int action;
    public final SimpleImagePickerActivity activity;

    public SimpleImagePickerClickHandler(SimpleImagePickerActivity simpleImagePickerActivity, int i) {
        this.action = i;
        this.activity = simpleImagePickerActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean z = true;
        int i = this.action;
        final SimpleImagePickerActivity simpleImagePickerActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = SimpleImagePickerActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(simpleImagePickerActivity, "this$0");
                PickerBinding pickerBinding = simpleImagePickerActivity.binding;
                // The binding must already be set, or this throws NullPointerException.
                Intrinsics.checkNotNull(pickerBinding);
                View layoutAlbum = pickerBinding.layoutAlbum;
                Intrinsics.checkNotNullExpressionValue(layoutAlbum, "layoutAlbum");
                // Visibility 0 is View.VISIBLE, so z stays true only while the album panel is
                // shown.
                if (layoutAlbum.getVisibility() != 0) {
                    z = false;
                }
                // Inverts the current state: a shown panel (z true) is hidden, and a hidden or
                // gone panel is shown.
                simpleImagePickerActivity.toggleAlbumLayout(z ? false : true);
                return;
            case 1:
                int i3 = SimpleImagePickerActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(simpleImagePickerActivity, "this$0");
                simpleImagePickerActivity.toggleAlbumLayout(false);
                return;
            case 2:
                int i4 = SimpleImagePickerActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(simpleImagePickerActivity, "this$0");
                simpleImagePickerActivity.onBackPressed();
                return;
            default:
                int i5 = SimpleImagePickerActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(simpleImagePickerActivity, "$this_runCatching");
                PermissionSheetLauncher launcher = UpdatePermissionBottomSheet.Companion;
                FragmentManager supportFragmentManager = simpleImagePickerActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                // Passes the activity, its fragment manager and a lambda built from the activity
                // with the number 3.
                launcher.show(simpleImagePickerActivity, supportFragmentManager, new SimpleImagePickerLambda(simpleImagePickerActivity, 3));
                return;
        }
    }
}
