/*
 * Holds a sticker tab's root, icon and indicator exactly as passed in; nothing here inflates or
 * checks them, and getRoot returns the root unchanged.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;

/**
 * A sticker tab: its icon and the selection indicator.
 */
public final class StickerTabBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ImageView listRecycler;

  public final View indicator;

  public StickerTabBinding(final View rootView, final ImageView listRecycler, final View indicator) {
    this.rootView = rootView;
    this.listRecycler = listRecycler;
    this.indicator = indicator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
