package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binds editor_sub_menu_item_category: a graphic category's icon and title. */
public final class CategoryItemBinding implements androidx.viewbinding.ViewBinding {
  public final View root;
  public final ImageView icon;
  public final TextView title;

  /** [kind] is the layout variant the callers pass (2: the insert-layer category). */
  public CategoryItemBinding(View root, ImageView icon, TextView title, int kind) {
    this.root = root;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
