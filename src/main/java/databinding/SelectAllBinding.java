package databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * The remove-object toolbar's select-all: its button, selected while every mask on the pad is.
 */
public final class SelectAllBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ImageView selectAllButton;

  public SelectAllBinding(final View rootView, final ImageView selectAllButton) {
    this.rootView = rootView;
    this.selectAllButton = selectAllButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
