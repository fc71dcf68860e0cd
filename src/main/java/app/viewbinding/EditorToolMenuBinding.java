/*
 * Groups the photo editor's adjust, crop, filter, sticker and text menu views under one root
 * passed in by the caller; the root is typed as a plain View, so getRoot offers no layout-specific
 * API.
 */
package app.viewbinding;

import android.view.View;

import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustMenuView;
import ixvelio.app.remove.screen.photoeditor.crop.CropMenuView;
import ixvelio.app.remove.screen.photoeditor.filter.FilterMenuView;
import ixvelio.app.remove.screen.photoeditor.stickers.StickerMenuView;
import ixvelio.app.remove.screen.photoeditor.text.TextMenuView;

/**
 * The five tool menus of the photo editor, stacked in one frame.
 */
public final class EditorToolMenuBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final AdjustMenuView menuAdjust;

  public final CropMenuView menuCrop;

  public final FilterMenuView menuFilter;

  public final StickerMenuView menuSticker;

  public final TextMenuView menuText;

  /**
   * Arguments are stored without checks; each menu parameter has its own type, so a swapped order
   * fails to compile rather than binding the wrong menu.
   */
  public EditorToolMenuBinding(final View rootView, final AdjustMenuView menuAdjust,
      final CropMenuView menuCrop, final FilterMenuView menuFilter,
      final StickerMenuView menuSticker, final TextMenuView menuText) {
    this.rootView = rootView;
    this.menuAdjust = menuAdjust;
    this.menuCrop = menuCrop;
    this.menuFilter = menuFilter;
    this.menuSticker = menuSticker;
    this.menuText = menuText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
