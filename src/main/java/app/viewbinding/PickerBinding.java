/*
 * Builds the video picker's binding from the picker layout. inflate creates the layout with no
 * parent and passes it to bind, which finds the ten required views, fails on the first absent one,
 * and hands them to the constructor. The ad slot field is the same object as layoutContainer, so
 * changes through either name affect one view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * Binding of picker (the video picker): the title row with the album name and arrow, the camera
 * shortcuts, the partial-access banner, the video grid, the album list that drops over it and the
 * ad container.
 */
public final class PickerBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final EpoxyRecyclerView albumList;
  public final ImageView imgArrow;
  public final View itemCamera;
  public final View ivCameraBlock;
  public final FrameLayout layoutAlbum;
  public final FrameLayout layoutContainer;
  public final View layoutUpdatePermission;
  public final EpoxyRecyclerView recyclerView;
  public final TextView tvAlbumName;
  public final TextView tvSelectPermission;
  /** The banner ad slot: another name for layoutContainer. */
  public final FrameLayout adContainer;

  /**
   * No null checks are made here; when the binding is built through bind, every field is non-null.
   */
  public PickerBinding(final ConstraintLayout rootView, final EpoxyRecyclerView albumList,
      final ImageView imgArrow, final View itemCamera, final View ivCameraBlock,
      final FrameLayout layoutAlbum, final FrameLayout layoutContainer,
      final View layoutUpdatePermission, final EpoxyRecyclerView recyclerView,
      final TextView tvAlbumName, final TextView tvSelectPermission) {
    this.rootView = rootView;
    this.albumList = albumList;
    this.imgArrow = imgArrow;
    this.itemCamera = itemCamera;
    this.ivCameraBlock = ivCameraBlock;
    this.layoutAlbum = layoutAlbum;
    this.layoutContainer = layoutContainer;
    this.layoutUpdatePermission = layoutUpdatePermission;
    this.recyclerView = recyclerView;
    this.tvAlbumName = tvAlbumName;
    this.tvSelectPermission = tvSelectPermission;
    this.adContainer = layoutContainer;
  }

  public static PickerBinding inflate(final LayoutInflater inflater) {
    // A null parent means the root element's XML layout parameters are not applied and the view is
    // not attached.
    return bind(inflater.inflate(R.layout.picker, null, false));
  }

  /** Throws NullPointerException naming the first bound view the layout lacks. */
  public static PickerBinding bind(final View rootView) {
    // Array positions must match the casts below: 0 and 7 are EpoxyRecyclerViews, 1 is an
    // ImageView, 4 and 5 are FrameLayouts, 8 and 9 are TextViews, and 2, 3 and 6 stay plain Views.
    final int[] ids = {R.id.albumList, R.id.imgArrow, R.id.itemCamera, R.id.ivCameraBlock,
        R.id.layoutAlbum, R.id.layoutContainer, R.id.layoutUpdatePermission, R.id.recyclerView,
        R.id.tvAlbumName, R.id.tvSelectPermission};
    final View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The lookup runs below rootView only; for example, if layoutAlbum is missing the loop
      // throws at index 4 and the message carries that resource name.
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new PickerBinding((ConstraintLayout) rootView, (EpoxyRecyclerView) views[0],
        (ImageView) views[1], views[2], views[3], (FrameLayout) views[4], (FrameLayout) views[5],
        views[6], (EpoxyRecyclerView) views[7], (TextView) views[8], (TextView) views[9]);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
