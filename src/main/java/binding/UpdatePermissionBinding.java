package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of bottom_sheet_update_permission (the image picker's update-permission sheet), built by
 * the sheet itself: the root and its two choices. The last argument is unused.
 */
public final class UpdatePermissionBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final TextView selectMorePhoto;
  public final TextView updatePermission;

  public UpdatePermissionBinding(final LinearLayout rootView, final TextView selectMorePhoto,
      final TextView updatePermission, final int unused) {
    this.rootView = rootView;
    this.selectMorePhoto = selectMorePhoto;
    this.updatePermission = updatePermission;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
