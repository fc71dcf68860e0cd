/*
 * Holds seventeen views of a preview panel under fixed names. Four constructors each accept a
 * different mix of widget types for those names. Because one name can carry a LayerBoundaryView in
 * one instance and a ConstraintLayout in another, most fields are typed View, and callers must
 * cast to what their constructor received. layerContainer, which is always a LinearLayout, and
 * container, which is always a ViewGroup, keep narrower types.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.customview.BeforeAfterImageSlider;
import ixvelio.app.remove.customview.UnlockProBannerView;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerBoundaryView;
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerLayout;

public final class PreviewPanelBinding implements androidx.viewbinding.ViewBinding {
  public final View avatar;

  /**
   * This is a LayerBoundaryView from the first constructor and a ConstraintLayout from the other
   * three.
   */
  public final View boundaryView;

  public final View contentGroup;

  public final View divider;

  public final View footerLayout;

  /**
   * Depending on the constructor, in order, this is a View, a FrameLayout, a
   * BeforeAfterImageSlider or an UnlockProBannerView.
   */
  public final View header;

  public final View imageView;

  /**
   * Every constructor passes a LinearLayout here.
   */
  public final LinearLayout layerContainer;

  public final View leftIcon;

  public final View nameText;

  public final View priceText;

  public final View ratingText;

  public final View subtitleText;

  public final View titleText;

  /**
   * Every constructor passes a ViewGroup subclass: a LayerLayout from the first and a LinearLayout
   * from the rest.
   */
  public final ViewGroup container;

  public final View rightIcon;

  /**
   * Typed View. The second constructor stores an ImageView here, so getRoot may return a view with
   * no children.
   */
  public final View rootView;

  /**
   * In this form boundaryView is a LayerBoundaryView, container a LayerLayout and avatar a
   * ShapeableImageView. Most text slots are plain Views, and subtitleText is a FrameLayout.
   */
  public PreviewPanelBinding(final View rootView, final LayerBoundaryView boundaryView,
      final View header, final View footerLayout, final View divider,
      final ShapeableImageView avatar, final LayerLayout container,
      final LinearLayout layerContainer, final ImageView leftIcon, final ImageView rightIcon,
      final ImageView imageView, final View contentGroup, final View priceText,
      final View ratingText, final View nameText, final View titleText,
      final FrameLayout subtitleText) {
    this.rootView = rootView;
    this.boundaryView = boundaryView;
    this.header = header;
    this.footerLayout = footerLayout;
    this.divider = divider;
    this.avatar = avatar;
    this.container = container;
    this.layerContainer = layerContainer;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.imageView = imageView;
    this.contentGroup = contentGroup;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.nameText = nameText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * In this form rootView is an ImageView and all five text fields are TextViews. rightIcon is a
   * ShapeableImageView and contentGroup an AppCompatImageView.
   */
  public PreviewPanelBinding(final LinearLayout layerContainer, final FrameLayout header,
      final ImageView rootView, final LinearLayout divider, final ConstraintLayout boundaryView,
      final ImageView footerLayout, final ShapeableImageView rightIcon,
      final ImageView imageView, final AppCompatImageView contentGroup,
      final LinearLayout avatar, final TextView titleText, final TextView subtitleText,
      final TextView priceText, final TextView ratingText, final TextView nameText,
      final LinearLayout container, final LinearLayout leftIcon) {
    this.layerContainer = layerContainer;
    this.header = header;
    this.rootView = rootView;
    this.divider = divider;
    this.boundaryView = boundaryView;
    this.footerLayout = footerLayout;
    this.rightIcon = rightIcon;
    this.imageView = imageView;
    this.contentGroup = contentGroup;
    this.avatar = avatar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.nameText = nameText;
    this.container = container;
    this.leftIcon = leftIcon;
  }

  /**
   * In this form header is a BeforeAfterImageSlider and ratingText a LottieAnimationView.
   * contentGroup and nameText are ConstraintLayout Groups, and priceText is a FrameLayout.
   */
  public PreviewPanelBinding(final LinearLayout layerContainer,
      final BeforeAfterImageSlider header, final ConstraintLayout boundaryView,
      final View rootView, final ConstraintLayout footerLayout, final LinearLayout divider,
      final LinearLayout avatar, final ImageView imageView, final Group contentGroup,
      final FrameLayout priceText, final LinearLayout container, final LinearLayout leftIcon,
      final LinearLayout rightIcon, final LottieAnimationView ratingText,
      final Group nameText, final TextView titleText, final TextView subtitleText) {
    this.layerContainer = layerContainer;
    this.header = header;
    this.boundaryView = boundaryView;
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.divider = divider;
    this.avatar = avatar;
    this.imageView = imageView;
    this.contentGroup = contentGroup;
    this.priceText = priceText;
    this.container = container;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.ratingText = ratingText;
    this.nameText = nameText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * In this form header is an UnlockProBannerView, footerLayout an ImageButton, ratingText a
   * SwitchMaterial and nameText a Toolbar. Most other slots are LinearLayouts.
   */
  public PreviewPanelBinding(final ConstraintLayout boundaryView,
      final UnlockProBannerView header, final View rootView, final ImageButton footerLayout,
      final LinearLayout layerContainer, final LinearLayout divider, final LinearLayout avatar,
      final LinearLayout container, final LinearLayout leftIcon, final LinearLayout rightIcon,
      final LinearLayout imageView, final LinearLayout contentGroup,
      final LinearLayout priceText, final SwitchMaterial ratingText, final Toolbar nameText,
      final TextView titleText, final TextView subtitleText) {
    this.boundaryView = boundaryView;
    this.header = header;
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.layerContainer = layerContainer;
    this.divider = divider;
    this.avatar = avatar;
    this.container = container;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.imageView = imageView;
    this.contentGroup = contentGroup;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.nameText = nameText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
