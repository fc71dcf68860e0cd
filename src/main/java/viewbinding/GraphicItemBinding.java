/*
 * Holds the views of one graphic item, its picture and its pro marker, so callers reach them
 * without lookups; getRoot gives back the root it was built with.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;

/** Binds editor_sub_menu_graphic_item_view: a graphic's picture and its pro marker. */
public final class GraphicItemBinding implements androidx.viewbinding.ViewBinding {
  public final View root;
  public final ImageView imPro;
  public final ImageView image;

  public GraphicItemBinding(View root, ImageView imPro, ImageView image) {
    this.root = root;
    this.imPro = imPro;
    this.image = image;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
