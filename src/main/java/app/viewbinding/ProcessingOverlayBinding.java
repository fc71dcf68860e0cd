/*
 * Holds the views of a processing overlay under a ConstraintLayout root: a Lottie animation, text
 * views, images, a button row and an action button. Two constructors fill the same fourteen names
 * with different widget types. The five fields typed View are exactly those whose types differ
 * between the two constructors, and every other field keeps the type both constructors share.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

public final class ProcessingOverlayBinding implements androidx.viewbinding.ViewBinding {
  public final LottieAnimationView animation;

  public final View actionButton;

  public final ImageView badgeImage;

  public final View contentGroup;

  public final View endGuide;

  public final View footerGroup;

  public final ImageView heroImage;

  public final TextView statusText;

  public final View startGuide;

  public final TextView subtitleText;

  public final TextView titleText;

  public final LinearLayout buttonRow;

  public final TextView hintText;

  public final ConstraintLayout rootView;

  /**
   * In this form endGuide and startGuide are Guidelines, contentGroup and footerGroup are Groups,
   * and actionButton is a Button.
   */
  public ProcessingOverlayBinding(final ConstraintLayout rootView, final Button actionButton,
      final TextView statusText, final TextView subtitleText, final TextView titleText,
      final Guideline endGuide, final Guideline startGuide, final ImageView badgeImage,
      final ImageView heroImage, final LottieAnimationView animation, final Group contentGroup,
      final Group footerGroup, final LinearLayout buttonRow, final TextView hintText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.badgeImage = badgeImage;
    this.heroImage = heroImage;
    this.animation = animation;
    this.contentGroup = contentGroup;
    this.footerGroup = footerGroup;
    this.buttonRow = buttonRow;
    this.hintText = hintText;
  }

  /**
   * In this form actionButton is an ImageButton and endGuide a LinearLayout, while startGuide,
   * contentGroup and footerGroup are ImageViews.
   */
  public ProcessingOverlayBinding(final ConstraintLayout rootView, final ImageButton actionButton,
      final LinearLayout buttonRow, final LinearLayout endGuide, final ImageView badgeImage,
      final ImageView heroImage, final ImageView startGuide, final ImageView contentGroup,
      final ImageView footerGroup, final LottieAnimationView animation, final TextView statusText,
      final TextView subtitleText, final TextView titleText, final TextView hintText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonRow = buttonRow;
    this.endGuide = endGuide;
    this.badgeImage = badgeImage;
    this.heroImage = heroImage;
    this.startGuide = startGuide;
    this.contentGroup = contentGroup;
    this.footerGroup = footerGroup;
    this.animation = animation;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.hintText = hintText;
  }

  /**
   * The return type is narrowed to ConstraintLayout, which both constructors require for rootView.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
