/*
 * Inflates or wraps the remove-background editor layout and gives typed access to its four layered
 * views, including the custom BrushImageView. inflate passes the new root to bind, which reads the
 * children with findViewById and performs no presence check.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;

/**
 * Holds the views of remove_background_editor_view: the transparency backdrop, the blurred
 * background, the brush view and the original image, stacked in one FrameLayout.
 */
public final class RemoveBackgroundEditorViewBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final View transparentBackground;

  public final ImageView blurBackground;

  /**
   * This field's type must match the layout's brush_image_view element, or the cast of the
   * findViewById result fails.
   */
  public final BrushImageView brushImageView;

  public final ImageView imgOriginal;

  private RemoveBackgroundEditorViewBinding(final FrameLayout rootView,
      final View transparentBackground, final ImageView blurBackground,
      final BrushImageView brushImageView, final ImageView imgOriginal) {
    this.rootView = rootView;
    this.transparentBackground = transparentBackground;
    this.blurBackground = blurBackground;
    this.brushImageView = brushImageView;
    this.imgOriginal = imgOriginal;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RemoveBackgroundEditorViewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The root takes parent's layout params during inflation. It is attached by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.remove_background_editor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RemoveBackgroundEditorViewBinding bind(final View rootView) {
    // A child id absent from the layout leaves its field null. The root cast requires a
    // FrameLayout and throws ClassCastException otherwise.
    return new RemoveBackgroundEditorViewBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.transparent_background),
        rootView.findViewById(R.id.blur_background),
        rootView.findViewById(R.id.brush_image_view),
        rootView.findViewById(R.id.img_original));
  }
}
