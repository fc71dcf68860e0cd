/*
 * Holds the views of a layer menu under a root typed View: text views, an icon, an action row, a
 * LayerActionItemView, a thumbnail and a NestedScrollView. Its only constructor receives views the
 * caller has already found, and getRoot hands back the root as given.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class LayerMenuBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final TextView footerText;

  public final TextView subtitleText;

  public final ImageView icon;

  /**
   * Stored exactly as passed, with its declared type app.binding.ActionRowView.
   */
  public final app.binding.ActionRowView actionRow;

  public final LayerActionItemView miscItem;

  public final EditorMenuThumbnailImageView thumbnail;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  /**
   * Each field takes the parameter of the same name, not the one in the same position. Swapped
   * arguments of the same type, such as the three TextViews, still compile, so check the order
   * against this signature.
   */
  public LayerMenuBinding(final View rootView, final TextView footerText,
      final LayerActionItemView layerItem, final TextView subtitleText,
      final ImageView icon, final app.binding.ActionRowView actionRow,
      final LayerActionItemView effectsItem, final LayerActionItemView miscItem,
      final LayerActionItemView transformItem,
      final EditorMenuThumbnailImageView thumbnail,
      final EpoxyRecyclerView recyclerView, final NestedScrollView scrollView,
      final TextView titleText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.icon = icon;
    this.actionRow = actionRow;
    this.miscItem = miscItem;
    this.thumbnail = thumbnail;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  /**
   * The return type stays View, so callers needing a specific layout type must cast.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
