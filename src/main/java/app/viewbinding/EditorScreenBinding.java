/*
 * Holds the views of one editor screen under shared names with a ConstraintLayout root. Three
 * constructors each accept a different set of widget types for those names. So most fields are
 * typed View and zoomLayout is typed Object, and a caller must cast a field to the type its own
 * constructor received. getRoot returns the root already typed as ConstraintLayout.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.otaliastudios.zoom.ZoomImageView;

import ixvelio.app.remove.customview.SaveButton;
import ixvelio.app.remove.customview.SnapZoomLayout;
import ixvelio.app.remove.customview.UnSeekableSeekBar;

public final class EditorScreenBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * This is the only child field typed narrower than View, since every constructor passes an
   * ImageView for it.
   */
  public final ImageView previewImage;

  public final View backgroundView;

  public final View panel;

  public final View frameOverlay;

  public final View frameContainer;

  public final View controlGroup;

  /**
   * Holds an UnSeekableSeekBar only when the first constructor is used; the other two store a
   * TextView here.
   */
  public final View seekBar;

  public final View dividerView;

  public final View progressView;

  public final View overlayView;

  /**
   * Typed Object. It holds a SnapZoomLayout, a ConstraintLayout or a PanelView depending on the
   * constructor, and must be cast before it is used as a view.
   */
  public final Object zoomLayout;

  /**
   * In this form backgroundView, panel and overlayView are ImageViews, frameOverlay and
   * frameContainer are FrameLayouts, and controlGroup is a Group.
   */
  public EditorScreenBinding(final ConstraintLayout rootView, final ImageView previewImage,
      final ImageView backgroundView, final ImageView panel, final FrameLayout frameOverlay,
      final FrameLayout frameContainer, final Group controlGroup,
      final UnSeekableSeekBar seekBar, final View dividerView, final View progressView,
      final ImageView overlayView, final SnapZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.backgroundView = backgroundView;
    this.panel = panel;
    this.frameOverlay = frameOverlay;
    this.frameContainer = frameContainer;
    this.controlGroup = controlGroup;
    this.seekBar = seekBar;
    this.dividerView = dividerView;
    this.progressView = progressView;
    this.overlayView = overlayView;
    this.zoomLayout = zoomLayout;
  }

  /**
   * In this form controlGroup is an EpoxyRecyclerView, dividerView a ViewStub, progressView a
   * SaveButton and frameOverlay a ZoomImageView. Fields are assigned by parameter name, not by
   * position.
   */
  public EditorScreenBinding(final ConstraintLayout rootView, final LinearLayout panel,
      final ImageButton frameContainer, final TextView seekBar,
      final ConstraintLayout backgroundView, final ImageView previewImage,
      final EpoxyRecyclerView controlGroup, final ViewStub dividerView,
      final SaveButton progressView, final ConstraintLayout overlayView,
      final ConstraintLayout zoomLayout, final ZoomImageView frameOverlay) {
    this.rootView = rootView;
    this.panel = panel;
    this.frameContainer = frameContainer;
    this.seekBar = seekBar;
    this.backgroundView = backgroundView;
    this.previewImage = previewImage;
    this.controlGroup = controlGroup;
    this.dividerView = dividerView;
    this.progressView = progressView;
    this.overlayView = overlayView;
    this.zoomLayout = zoomLayout;
    this.frameOverlay = frameOverlay;
  }

  /**
   * In this form zoomLayout is a PanelView and controlGroup a LinearLayout, while seekBar,
   * dividerView, progressView and overlayView are all TextViews.
   */
  public EditorScreenBinding(final ConstraintLayout rootView, final LinearLayout panel,
      final LinearLayout frameContainer, final TextView seekBar, final TextView dividerView,
      final ImageView previewImage, final PanelView zoomLayout, final LinearLayout controlGroup,
      final FrameLayout frameOverlay, final TextView progressView,
      final ConstraintLayout backgroundView, final TextView overlayView) {
    this.rootView = rootView;
    this.panel = panel;
    this.frameContainer = frameContainer;
    this.seekBar = seekBar;
    this.dividerView = dividerView;
    this.previewImage = previewImage;
    this.zoomLayout = zoomLayout;
    this.controlGroup = controlGroup;
    this.frameOverlay = frameOverlay;
    this.progressView = progressView;
    this.backgroundView = backgroundView;
    this.overlayView = overlayView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
