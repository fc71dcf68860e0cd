/*
 * Click handler for the two options of the video update-permission sheet. The kind given at
 * construction picks the option number. On a click, that number is posted as a fragment result
 * under the key "update_permission", and the sheet is then dismissed.
 */
package ixvelio.app.remove.screen.video.picker;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public final class UpdatePermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoUpdatePermissionSheet dialog;

    public UpdatePermissionClickListener(VideoUpdatePermissionSheet videoUpdatePermissionSheet, int i) {
        this.kind = i;
        this.dialog = videoUpdatePermissionSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        VideoUpdatePermissionSheet videoUpdatePermissionSheet = this.dialog;
        // Kind 0 sends selected_option 0, and any other kind, not just 1, sends selected_option 1.
        switch (i) {
            case 0:
                bottomsheet.PermissionSheetLauncher c = VideoUpdatePermissionSheet.DEFAULT_SHEET_SIZE;
                Intrinsics.checkNotNullParameter(videoUpdatePermissionSheet, "this$0");
                // The result is set before dismissing, so a listener registered for
                // "update_permission" receives it while the sheet is still attached.
                androidx.fragment.app.FragmentKt.setFragmentResult(videoUpdatePermissionSheet, "update_permission", BundleKt.bundleOf(new Pair[]{new Pair<>("selected_option", 0)}));
                // Allowing state loss means the dismiss does not throw when it runs after the host
                // has saved its state.
                videoUpdatePermissionSheet.dismissAllowingStateLoss();
                break;
            default:
                bottomsheet.PermissionSheetLauncher c2 = VideoUpdatePermissionSheet.DEFAULT_SHEET_SIZE;
                Intrinsics.checkNotNullParameter(videoUpdatePermissionSheet, "this$0");
                androidx.fragment.app.FragmentKt.setFragmentResult(videoUpdatePermissionSheet, "update_permission", BundleKt.bundleOf(new Pair[]{new Pair<>("selected_option", 1)}));
                videoUpdatePermissionSheet.dismissAllowingStateLoss();
                break;
        }
    }
}
