/*
 * Holds the views of a layer panel under a root typed View. These include several
 * LayerActionItemView rows, a LinearLayout row, an action row, a thumbnail, a recycler view, title
 * and footer texts, and a NestedScrollView. It is built through one twenty-parameter constructor,
 * and getRoot returns the root unchanged.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.melvovan.customview.LayerActionItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class LayerPanelBinding implements androidx.viewbinding.ViewBinding {
  public final LayerActionItemView blurBackground;

  public final LayerActionItemView cropItem;

  public final TextView footerText;

  public final LayerActionItemView maskBackground;

  public final EpoxyRecyclerView recyclerView;

  public final EditorMenuThumbnailImageView thumbnailContainer;

  public final TextView titleText;

  /**
   * Stored exactly as passed, with its declared type app.binding.ActionRowView.
   */
  public final app.binding.ActionRowView transformRow;

  public final LinearLayout maskRow;

  public final LayerActionItemView shadowBackground;

  public final View rootView;

  public final LayerActionItemView strokeBackground;

  public final NestedScrollView scrollView;

  /**
   * Fields are assigned by name, not by position. For example, blurBackground is the eighth
   * parameter and strokeBackground the eleventh. Many parameters share the LayerActionItemView
   * type, so arguments passed in the wrong order still compile.
   */
  public LayerPanelBinding(final View rootView,
      final LayerActionItemView cropItem, final TextView titleText,
      final LayerActionItemView maskBackground, final LayerActionItemView effectsRow,
      final ImageView icon, final LayerActionItemView miscRow,
      final LayerActionItemView blurBackground, final LinearLayout maskRow,
      final app.binding.ActionRowView transformRow, final LayerActionItemView strokeBackground,
      final LayerActionItemView transformationRow, final LayerActionItemView pickerBackground,
      final LayerActionItemView shadowBackground, final LayerActionItemView strokeItem,
      final LayerActionItemView shadowItem,
      final EditorMenuThumbnailImageView thumbnailContainer,
      final EpoxyRecyclerView recyclerView, final NestedScrollView scrollView,
      final TextView footerText) {
    this.rootView = rootView;
    this.cropItem = cropItem;
    this.titleText = titleText;
    this.maskBackground = maskBackground;
    this.blurBackground = blurBackground;
    this.maskRow = maskRow;
    this.transformRow = transformRow;
    this.strokeBackground = strokeBackground;
    this.shadowBackground = shadowBackground;
    this.thumbnailContainer = thumbnailContainer;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.footerText = footerText;
  }

  /**
   * Returns the View stored by the constructor, with no cast or lookup.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
