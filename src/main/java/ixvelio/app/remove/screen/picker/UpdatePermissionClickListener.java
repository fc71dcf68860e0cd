/*
 * Click handler for the two options of the update-permission bottom sheet. It posts the chosen
 * option as a fragment result under the "update_permission" key and then closes the sheet.
 */
package ixvelio.app.remove.screen.picker;

import android.view.View;

import bottomsheet.BottomSheetFragment;

import bottomsheet.PermissionSheetLauncher;

import androidx.core.os.BundleKt;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatePermissionClickListener implements View.OnClickListener {
    public final int index;

    public final UpdatePermissionBottomSheet dialog;

    public UpdatePermissionClickListener(UpdatePermissionBottomSheet updatePermissionBottomSheet, int i) {
        this.index = i;
        this.dialog = updatePermissionBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        BottomSheetFragment dialog = this.dialog;

        switch (i) {
            // Index 0 sends selected_option 0, and any other index sends 1, so a listener built
            // with an index other than 0 or 1 behaves like option 1. The receiver must read the
            // int under that key.
            case 0:
                PermissionSheetLauncher companion = UpdatePermissionBottomSheet.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                androidx.fragment.app.FragmentKt.setFragmentResult(dialog, "update_permission", BundleKt.bundleOf(new Pair[]{new Pair<>("selected_option", 0)}));
                // dismissAllowingStateLoss lets the sheet close even after the host's state is
                // saved, where dismiss() would throw; the result is set first, so it is delivered
                // regardless.
                dialog.dismissAllowingStateLoss();
                break;
            default:
                PermissionSheetLauncher companion2 = UpdatePermissionBottomSheet.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                androidx.fragment.app.FragmentKt.setFragmentResult(dialog, "update_permission", BundleKt.bundleOf(new Pair[]{new Pair<>("selected_option", 1)}));

                dialog.dismissAllowingStateLoss();
                break;
        }
    }
}
