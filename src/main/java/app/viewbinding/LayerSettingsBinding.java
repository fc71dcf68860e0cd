/*
 * Holds the views of a layer settings layout under a root typed View: four LayerActionItemView
 * entries, an action row, three text views and a NestedScrollView. Its single constructor receives
 * views already found by the caller, and getRoot returns that root unchanged.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;

public final class LayerSettingsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Stored exactly as passed, with its declared type app.binding.ActionRowView.
   */
  public final app.binding.ActionRowView actionRow;

  public final LayerActionItemView firstItem;

  public final LayerActionItemView fourthItem;

  public final TextView footerText;

  public final NestedScrollView scrollView;

  public final TextView subtitleText;

  public final LayerActionItemView thirdItem;

  public final TextView titleText;

  public final View rootView;

  public final LayerActionItemView secondItem;

  /**
   * Takes eighteen parameters assigned by name. firstItem, secondItem, thirdItem and fourthItem
   * are the third, fifth, seventh and twelfth, surrounded by other LayerActionItemViews, so
   * arguments shifted by one still compile.
   */
  public LayerSettingsBinding(final View rootView, final TextView titleText,
      final LayerActionItemView firstItem, final ImageView icon,
      final LayerActionItemView secondItem, final app.binding.ActionRowView actionRow,
      final LayerActionItemView thirdItem, final LayerActionItemView nextItem,
      final LayerActionItemView listItem, final LayerActionItemView extraItem,
      final LayerActionItemView optionItem, final LayerActionItemView fourthItem,
      final LayerActionItemView moreItem, final LayerActionItemView lastItem,
      final TextView subtitleText, final EpoxyRecyclerView recyclerView,
      final NestedScrollView scrollView, final TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.actionRow = actionRow;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.footerText = footerText;
  }

  /**
   * Returns rootView as stored, typed View.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
