package viewbinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * The sticker menu: a divider, the row of sticker tabs and the pager of stickers. kind is the
 * number the view passes in; it is not read.
 */
public final class StickerMenuBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final View divider;

  public final EpoxyRecyclerView rvTab;

  public final ViewPager2 stickerViewpager;

  public final int kind;

  public StickerMenuBinding(final View rootView, final View divider, final EpoxyRecyclerView rvTab,
      final ViewPager2 stickerViewpager, final int kind) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvTab = rvTab;
    this.stickerViewpager = stickerViewpager;
    this.kind = kind;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
