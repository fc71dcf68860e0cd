/*
 * Holds the views of the shadow sub menu so callers reach each one as a typed field instead of
 * looking it up. The constructor only stores the references it is given and checks nothing, so the
 * caller must pass views taken from one inflated layout. getRoot returns the outer view, which is
 * the view the ViewBinding contract gives to whoever attaches or returns the layout.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

import ixvelio.app.remove.melvovan.customview.slider.MiddleSlider;

/**
 * The shadow sub menu (editor_sub_menu_shadow): the four direction presets, colours, blur,
 * direction, distance and intensity sliders, the top bar.
 */
public final class ShadowBinding implements ViewBinding {
  public final View rootView;
  public final ImageView icShadowBelow;
  public final ImageView icShadowBelowLeft;
  public final ImageView icShadowBelowRight;
  public final ImageView icShadowRight;
  public final EpoxyRecyclerView rvColor;
  public final NestedScrollView scrollView;
  public final Slider sliderBlur;
  /**
   * The direction slider is the only one of the custom MiddleSlider type; blur, distance and
   * intensity are plain Material sliders.
   */
  public final MiddleSlider sliderDirection;
  public final Slider sliderDistance;
  public final Slider sliderIntensity;
  /**
   * This is a nested binding, not a view, so the top bar's own views are reached through it.
   */
  public final MenuTopBarBinding topBar;

  public ShadowBinding(View rootView, ImageView icShadowBelow, ImageView icShadowBelowLeft, ImageView icShadowBelowRight,
      ImageView icShadowRight, EpoxyRecyclerView rvColor, NestedScrollView scrollView, Slider sliderBlur,
      MiddleSlider sliderDirection, Slider sliderDistance, Slider sliderIntensity, MenuTopBarBinding topBar) {
    this.rootView = rootView;
    this.icShadowBelow = icShadowBelow;
    this.icShadowBelowLeft = icShadowBelowLeft;
    this.icShadowBelowRight = icShadowBelowRight;
    this.icShadowRight = icShadowRight;
    this.rvColor = rvColor;
    this.scrollView = scrollView;
    this.sliderBlur = sliderBlur;
    this.sliderDirection = sliderDirection;
    this.sliderDistance = sliderDistance;
    this.sliderIntensity = sliderIntensity;
    this.topBar = topBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
