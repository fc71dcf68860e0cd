/*
 * Gives typed access to the transform sub menu's views: a scroll container, three layer action
 * items and the nested top bar binding. The constructor stores each reference as passed and does
 * no lookup. getRoot returns the outer view, as the ViewBinding contract requires.
 */
package viewbinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;

/** The transform sub menu (editor_sub_menu_transform): rotate 90, flip both ways, the top bar. */
public final class TransformBinding implements ViewBinding {
  public final View rootView;
  public final NestedScrollView scrollView;
  public final LayerActionItemView transform90;
  public final LayerActionItemView transformFlipHorizontal;
  public final LayerActionItemView transformFlipVertical;
  /**
   * A nested binding; the bar's own views are reached through it.
   */
  public final MenuTopBarBinding topBar;

  public TransformBinding(View rootView, NestedScrollView scrollView, LayerActionItemView transform90,
      LayerActionItemView transformFlipHorizontal, LayerActionItemView transformFlipVertical, MenuTopBarBinding topBar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.transform90 = transform90;
    this.transformFlipHorizontal = transformFlipHorizontal;
    this.transformFlipVertical = transformFlipVertical;
    this.topBar = topBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
