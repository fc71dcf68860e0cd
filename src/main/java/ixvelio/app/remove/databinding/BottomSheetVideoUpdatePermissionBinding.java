/*
 * Turns the root of the update-permission sheet into a binding with its two text actions. bind
 * looks both ids up in a fixed order, and the constructor receives the views by index.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * Binding of bottom_sheet_video_update_permission (the video picker's update-permission sheet):
 * select more videos, or change the access in the system settings.
 */
public final class BottomSheetVideoUpdatePermissionBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView selectMorePhoto;
  public final TextView updatePermission;

  private BottomSheetVideoUpdatePermissionBinding(final LinearLayout rootView,
      final TextView selectMorePhoto, final TextView updatePermission) {
    this.rootView = rootView;
    this.selectMorePhoto = selectMorePhoto;
    this.updatePermission = updatePermission;
  }

  /** Throws NullPointerException naming the first bound view the layout lacks. */
  public static BottomSheetVideoUpdatePermissionBinding bind(final View rootView) {
    // The order here sets the indexes used below: views[0] becomes selectMorePhoto and views[1]
    // becomes updatePermission. This array and the constructor call must change together.
    final int[] ids = {R.id.select_more_photo, R.id.update_permission};
    final View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Both views have been found by this point. The casts assume the sheet's root is a
    // LinearLayout and that both children are TextViews.
    return new BottomSheetVideoUpdatePermissionBinding((LinearLayout) rootView,
        (TextView) views[0], (TextView) views[1]);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
