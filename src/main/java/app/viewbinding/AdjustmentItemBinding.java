/*
 * Holds the icon and title views of one adjustment item, with their ConstraintLayout root. inflate
 * builds the layout, attaches it to the given parent, finds both children by id and passes them to
 * the constructor. getRoot returns that same ConstraintLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

public final class AdjustmentItemBinding implements androidx.viewbinding.ViewBinding {
  public final AppCompatImageView icon;

  public final ConstraintLayout rootView;

  public final TextView title;

  public AdjustmentItemBinding(final AppCompatImageView icon, final ConstraintLayout rootView,
      final TextView title) {
    this.icon = icon;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the item layout, adds it to parent and binds its views. Throws NullPointerException
   * naming the first required view for which ViewBindings.findChildViewById returns null.
   */
  public static AdjustmentItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent) {
    // Passing parent with attachToParent false still lets the inflater build layout params for the
    // root, and the next line attaches it. Parent must therefore not be null, and the root is
    // already in parent if a missing view later throws.
    final View root = inflater.inflate(R.layout.editor_adjustment_item_view, parent, false);
    parent.addView(root);
    int id;
    // id always names the view being checked when a break fires, so the message reports the first
    // missing one. For example, if icon is found and title is missing, id holds the title id.
    missingId: {
      id = com.inmobi.ads.R.id.icon;
      final AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, com.inmobi.ads.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      // The cast runs only after icon is found. A layout whose top element is not a
      // ConstraintLayout throws ClassCastException here.
      final ConstraintLayout _root = (ConstraintLayout) root;

      final TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, com.inmobi.ads.R.id.title);
      if (title == null) {
        id = com.inmobi.ads.R.id.title;
        break missingId;
      }

      return new AdjustmentItemBinding(icon, _root, title);
    }
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
