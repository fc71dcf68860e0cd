package app.viewbinding;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of category_item_view, an anime style category's tab (CategoryItemView inflates
 * it into itself): the root and the category's name.
 */
public final class CategoryItemViewBinding implements androidx.viewbinding.ViewBinding {
  public final View root;
  public final TextView name;

  public CategoryItemViewBinding(View root, TextView name) {
    this.root = root;
    this.name = name;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
