package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * One adjustment cell (layout adjustment_item): its icon above its title, inflated into the
 * given parent.
 */
public final class AdjustmentItemBinding implements androidx.viewbinding.ViewBinding {
  public final View root;

  public final ImageView icon;

  public final TextView title;

  private AdjustmentItemBinding(View root, ImageView icon, TextView title) {
    this.root = root;
    this.icon = icon;
    this.title = title;
  }

  public static AdjustmentItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.adjustment_item, parent, false);
    parent.addView(root);
    return new AdjustmentItemBinding(root, root.findViewById(R.id.icon), root.findViewById(R.id.title));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
