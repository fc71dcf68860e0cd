/*
 * Click handler shared by several video picker controls, where the action code chosen at
 * construction sets the behavior. Codes 0 and 1 change the album panel, code 2 goes back, and any
 * other code opens the update-permission sheet.
 */
package ixvelio.app.remove.screen.video.picker;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPickerClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPickerActivity activity;

    public VideoPickerClickListener(VideoPickerActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        VideoPickerActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = VideoPickerActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View layoutAlbum = activity.getBinding().layoutAlbum;
                Intrinsics.checkNotNullExpressionValue(layoutAlbum, "layoutAlbum");
                // Visibility 0 is VISIBLE, so a shown album layout collapses and a hidden or gone
                // one expands.
                activity.setAlbumExpanded(!(layoutAlbum.getVisibility() == 0));
                break;
            case 1:
                int i3 = VideoPickerActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Always collapses, so a repeated tap has no further effect.
                activity.setAlbumExpanded(false);
                break;
            case 2:
                int i4 = VideoPickerActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Uses the activity's normal back handling rather than finishing it directly.
                activity.onBackPressed();
                break;
            default:
                int i5 = VideoPickerActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "$this_runCatching");
                // Opens the permission sheet on the activity's fragment manager, passing a
                // PickerCallback with code 2 to handle the result.
                VideoUpdatePermissionSheet.DEFAULT_SHEET_SIZE.show(activity, activity.getSupportFragmentManager(), new PickerCallback(activity, 2));
                break;
        }
    }
}
