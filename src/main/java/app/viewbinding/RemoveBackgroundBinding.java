/*
 * Holds the views of an editor screen under fixed names, twenty of which are set by constructors,
 * with a ConstraintLayout in root. Three constructors put different widget types into the same
 * names; the canvasView slot, for example, takes an ImageView, a FrameLayout or a
 * SkyWizardEditorView. Fields that vary are typed broadly enough, as View, ViewGroup, ImageView or
 * TextView, to accept each constructor's argument. Callers must cast to the concrete type their
 * own constructor supplied.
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

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.customview.MiniMapImageView;
import ixvelio.app.remove.customview.SaveButton;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;
import ixvelio.app.remove.screen.skywizard.SkyWizardEditorView;

public final class RemoveBackgroundBinding implements androidx.viewbinding.ViewBinding {
  public final View bottomPanel;

  /**
   * This is a FrameLayout from the first constructor, a plain View from the second and a
   * ConstraintLayout from the third.
   */
  public final View canvasContainer;

  /**
   * This is a TextView in the first and third constructors and a MaterialButton, which is a
   * TextView subclass, in the second.
   */
  public final TextView closeButton;

  public final View dividerView;

  /**
   * This is an ImageView from the first constructor; the other two pass an ImageButton.
   */
  public final ImageView maskImage;

  public final View overlayView;

  public final ImageView previewImage;

  public final View progressView;

  /**
   * Named root, not rootView. getRoot returns it, and every constructor takes a ConstraintLayout
   * for it.
   */
  public final ConstraintLayout root;

  public final TextView subtitleText;

  public final TextView statusText;

  public final TextView titleText;

  /**
   * This is a LinearLayout from the first constructor and a TabLayout from the other two.
   */
  public final ViewGroup toolPanel;

  /**
   * Depending on the constructor, in order, this is a LinearLayout, a RemoveBackgroundEditorView
   * or a Slider.
   */
  public final View maskView;

  public final View hintText;

  public final View canvasView;

  // Not set by any constructor.
  public ViewGroup tabContainer;

  /**
   * This is an EpoxyRecyclerView in the first and third constructors and a MiniMapImageView in the
   * second.
   */
  public final ViewGroup overlayContainer;

  /**
   * This is a LinearLayout from the first constructor and a Slider from the other two.
   */
  public final View footerView;

  public final ImageView zoomInButton;

  /**
   * This is a ShapeableImageView from the first constructor and an ImageButton from the other two.
   */
  public final ImageView zoomOutButton;

  /**
   * In this form most slots are LinearLayouts and TextViews, canvasView is an ImageView,
   * overlayView an AppCompatImageView and bottomPanel a plain View.
   */
  public RemoveBackgroundBinding(final LinearLayout layout,
      final FrameLayout canvasContainer, final ImageView previewImage,
      final ImageView maskImage, final LinearLayout progressView,
      final ConstraintLayout root, final ImageView zoomInButton,
      final ShapeableImageView zoomOutButton, final ImageView canvasView,
      final AppCompatImageView overlayView, final EpoxyRecyclerView overlayContainer,
      final View dividerView, final TextView statusText, final TextView titleText,
      final TextView subtitleText, final TextView hintText, final TextView closeButton,
      final LinearLayout footerView, final LinearLayout maskView,
      final LinearLayout toolPanel, final View bottomPanel) {
    this.canvasContainer = canvasContainer;
    this.previewImage = previewImage;
    this.maskImage = maskImage;
    this.progressView = progressView;
    this.root = root;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.canvasView = canvasView;
    this.overlayView = overlayView;
    this.overlayContainer = overlayContainer;
    this.dividerView = dividerView;
    this.statusText = statusText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.closeButton = closeButton;
    this.footerView = footerView;
    this.maskView = maskView;
    this.toolPanel = toolPanel;
    this.bottomPanel = bottomPanel;
  }

  /**
   * This form is marked by a RemoveBackgroundEditorView in maskView, a MiniMapImageView in
   * overlayContainer, a FrameLayout in canvasView and a Toolbar in bottomPanel.
   */
  public RemoveBackgroundBinding(final ConstraintLayout root,
      final ImageButton maskImage, final View dividerView,
      final ConstraintLayout layout, final View canvasContainer,
      final TextView statusText, final ImageView previewImage,
      final ImageView hintText, final TextView titleText,
      final MaterialButton closeButton, final FrameLayout canvasView,
      final MiniMapImageView overlayContainer, final ImageButton progressView,
      final ImageButton zoomInButton, final SaveButton overlayView,
      final Slider footerView, final TabLayout toolPanel,
      final TextView subtitleText, final Toolbar bottomPanel,
      final ImageButton zoomOutButton, final RemoveBackgroundEditorView maskView) {
    this.root = root;
    this.maskImage = maskImage;
    this.dividerView = dividerView;
    this.canvasContainer = canvasContainer;
    this.statusText = statusText;
    this.previewImage = previewImage;
    this.hintText = hintText;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.canvasView = canvasView;
    this.overlayContainer = overlayContainer;
    this.progressView = progressView;
    this.zoomInButton = zoomInButton;
    this.overlayView = overlayView;
    this.footerView = footerView;
    this.toolPanel = toolPanel;
    this.subtitleText = subtitleText;
    this.bottomPanel = bottomPanel;
    this.zoomOutButton = zoomOutButton;
    this.maskView = maskView;
  }

  /**
   * This form is marked by a SkyWizardEditorView in canvasView, a ConstraintLayout in
   * canvasContainer, and Sliders in both footerView and maskView.
   */
  public RemoveBackgroundBinding(final ConstraintLayout root, final ImageButton maskImage,
      final View dividerView, final ConstraintLayout layout, final ImageView previewImage,
      final TextView statusText, final SkyWizardEditorView canvasView,
      final ConstraintLayout canvasContainer, final TextView titleText,
      final ImageButton progressView, final ImageButton zoomInButton,
      final EpoxyRecyclerView overlayContainer, final SaveButton overlayView,
      final TextView subtitleText, final Slider footerView, final Slider maskView,
      final TabLayout toolPanel, final TextView hintText, final TextView closeButton,
      final Toolbar bottomPanel, final ImageButton zoomOutButton) {
    this.root = root;
    this.maskImage = maskImage;
    this.dividerView = dividerView;
    this.previewImage = previewImage;
    this.statusText = statusText;
    this.canvasView = canvasView;
    this.canvasContainer = canvasContainer;
    this.titleText = titleText;
    this.progressView = progressView;
    this.zoomInButton = zoomInButton;
    this.overlayContainer = overlayContainer;
    this.overlayView = overlayView;
    this.subtitleText = subtitleText;
    this.footerView = footerView;
    this.maskView = maskView;
    this.toolPanel = toolPanel;
    this.hintText = hintText;
    this.closeButton = closeButton;
    this.bottomPanel = bottomPanel;
    this.zoomOutButton = zoomOutButton;
  }

  /**
   * The return type is narrowed to ConstraintLayout, which every constructor requires for root.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
