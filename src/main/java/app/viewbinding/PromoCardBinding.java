/*
 * Holds a promo card's icon, title text and subtitle text under a ConstraintLayout root, all set
 * by one constructor. getRoot returns that root typed as ConstraintLayout, so callers need no
 * cast.
 */
package app.viewbinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PromoCardBinding implements androidx.viewbinding.ViewBinding {
  public final ImageView icon;

  public final TextView subtitleText;

  public final TextView titleText;

  public final ConstraintLayout rootView;

  public PromoCardBinding(final ConstraintLayout rootView, final ImageView icon,
      final TextView subtitleText, final TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
