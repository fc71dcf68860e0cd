/*
 * Holds the views of the outline sub menu for its callers: the colour list, the scroll container,
 * the blur and size sliders, and the top bar's own binding. The constructor takes every view in,
 * and this class never looks any of them up.
 */
package viewbinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.slider.Slider;

/** The outline sub menu (editor_sub_menu_outline): colours, size and blur sliders, the top bar. */
public final class OutlineBinding implements ViewBinding {
  public final View rootView;
  public final EpoxyRecyclerView rvColor;
  public final NestedScrollView scrollView;
  public final Slider sliderBlur;
  public final Slider sliderSize;
  /**
   * A binding, not a view: the top bar's buttons and switch are reached through its own fields.
   */
  public final MenuTopBarBinding topBar;

  public OutlineBinding(View rootView, EpoxyRecyclerView rvColor, NestedScrollView scrollView, Slider sliderBlur,
      Slider sliderSize, MenuTopBarBinding topBar) {
    this.rootView = rootView;
    this.rvColor = rvColor;
    this.scrollView = scrollView;
    this.sliderBlur = sliderBlur;
    this.sliderSize = sliderSize;
    this.topBar = topBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
