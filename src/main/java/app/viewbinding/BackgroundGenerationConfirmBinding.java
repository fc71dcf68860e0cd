/*
 * Holds the background generation sheet's views, which the caller looks up and passes in; nothing
 * here inflates or checks them.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/** The background generation sheet (dialog_fragment_background_generation_confirm): try now, the preview, the drag indicator, close. */
public final class BackgroundGenerationConfirmBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final TextView btnTryNow;
  public final ShapeableImageView imBg;
  public final View indicator;
  public final TextView ivClose;

  /**
   * Arguments are stored as given with no null check; ivClose is typed TextView, so a caller must
   * pass the text view there, not an image.
   */
  public BackgroundGenerationConfirmBinding(ConstraintLayout rootView, TextView btnTryNow,
      ShapeableImageView imBg, View indicator, TextView ivClose) {
    this.rootView = rootView;
    this.btnTryNow = btnTryNow;
    this.imBg = imBg;
    this.indicator = indicator;
    this.ivClose = ivClose;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
