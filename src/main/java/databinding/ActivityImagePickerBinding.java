/*
 * Binds the image picker's layout. inflate creates the view tree without a parent, and bind
 * resolves ten child ids in one loop, then casts each view by its place in the array. The
 * constructor only stores the views, and getRoot returns the root as a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * Binding of activity_image_picker: the title row with its back button and album arrow, the photo
 * grid, the album list that drops over it, the partial-access banner and the ad container.
 */
public final class ActivityImagePickerBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final FrameLayout adContainer;
  public final ImageView btnBack;
  public final ImageView ivArrow;
  public final FrameLayout layoutAlbum;
  /**
   * layoutTitle and layoutUpdatePermission stay plain Views; bind casts neither.
   */
  public final View layoutTitle;
  public final View layoutUpdatePermission;
  public final EpoxyRecyclerView rvAlbums;
  public final EpoxyRecyclerView rvImages;
  public final TextView tvUpdatePermission;
  public final TextView textAlbumName;

  public ActivityImagePickerBinding(final ConstraintLayout rootView, final FrameLayout adContainer,
      final ImageView btnBack, final ImageView ivArrow, final FrameLayout layoutAlbum,
      final View layoutTitle, final View layoutUpdatePermission, final EpoxyRecyclerView rvAlbums,
      final EpoxyRecyclerView rvImages, final TextView tvUpdatePermission,
      final TextView textAlbumName) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.ivArrow = ivArrow;
    this.layoutAlbum = layoutAlbum;
    this.layoutTitle = layoutTitle;
    this.layoutUpdatePermission = layoutUpdatePermission;
    this.rvAlbums = rvAlbums;
    this.rvImages = rvImages;
    this.tvUpdatePermission = tvUpdatePermission;
    this.textAlbumName = textAlbumName;
  }

  /**
   * The root is created detached, and its XML layout params are not applied until the caller
   * attaches it.
   */
  public static ActivityImagePickerBinding inflate(final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_image_picker, null, false));
  }

  /** Throws NullPointerException naming the first bound view the layout lacks. */
  public static ActivityImagePickerBinding bind(final View rootView) {
    // The order of ids must match the indexes read below: views[0] is adContainer, views[6]
    // rvAlbums and views[7] rvImages. Reordering one list without the other hands the constructor
    // the wrong views or fails a cast.
    final int[] ids = {R.id.adContainer, R.id.btnBack, R.id.ivArrow, R.id.layoutAlbum,
        R.id.layoutTitle, R.id.layoutUpdatePermission, R.id.rvAlbums, R.id.rvImages,
        R.id.tvUpdatePermission, R.id.textAlbumName};
    final View[] views = new View[ids.length];
    // The loop throws at the first missing id, so later ids are not looked up.
    for (int i = 0; i < ids.length; i++) {
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root itself is cast to ConstraintLayout, so a layout with another top-level view fails
    // here with ClassCastException.
    return new ActivityImagePickerBinding((ConstraintLayout) rootView, (FrameLayout) views[0],
        (ImageView) views[1], (ImageView) views[2], (FrameLayout) views[3], views[4], views[5],
        (EpoxyRecyclerView) views[6], (EpoxyRecyclerView) views[7], (TextView) views[8],
        (TextView) views[9]);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
