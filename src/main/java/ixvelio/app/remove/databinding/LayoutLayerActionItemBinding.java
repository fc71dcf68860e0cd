/*
 * Wraps one layer action item's root with its icon, title and active-dot views. bind finds the
 * three in order and throws naming the first one absent. Otherwise the binding simply holds them,
 * and getRoot returns the given root.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * One action button of the layer editor's menus (layout_layer_action_item): icon, title and the
 * dot that marks the action as active.
 */
public final class LayoutLayerActionItemBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ImageView icon;

  public final TextView title;

  public final View viewDot;

  public LayoutLayerActionItemBinding(final View rootView, final ImageView icon, final TextView title,
      final View viewDot) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.viewDot = viewDot;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutLayerActionItemBinding bind(final View rootView) {
    // id tracks the lookup in progress. A layout with icon and title but no view_dot fails with
    // view_dot in the message.
    int id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = R.id.view_dot;
        View viewDot = ViewBindings.findChildViewById(rootView, id);
        if (viewDot != null) {
          return new LayoutLayerActionItemBinding(rootView, icon, title, viewDot);
        }
      }
    }
    // The root's resources turn the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
