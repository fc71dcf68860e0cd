/*
 * Holds a compact item's root, its LinearLayout container, an ImageView and a TextView, with
 * getRoot returning the root unchanged.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CompactItemBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final LinearLayout container;

  public final ImageView image;

  public final TextView text;

  public CompactItemBinding(final View rootView, final LinearLayout container,
      final ImageView image, final TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.text = text;
  }

  /**
   * Takes the same four views in another order. The different type sequences keep the two
   * overloads apart, and assigning by name fills the fields the same way.
   */
  public CompactItemBinding(final View rootView, final TextView text, final ImageView image,
      final LinearLayout container) {
    this.rootView = rootView;
    this.text = text;
    this.image = image;
    this.container = container;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
