/*
 * Inflates the filter menu's merge layout into a given parent, and binds its tab row and filter
 * list. A merge has no root of its own, so the parent becomes the binding's root.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.tabs.TabLayout;

import ixvelio.app.remove.R;

/**
 * The filter menu: the tabs over the row of filters. The layout is a merge, so it is inflated
 * into its parent.
 */
public final class ViewEditorFilterMenuBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final TabLayout rvTab;

  public final EpoxyRecyclerView rvFilter;

  public ViewEditorFilterMenuBinding(final View rootView, final TabLayout rvTab,
      final EpoxyRecyclerView rvFilter) {
    this.rootView = rootView;
    this.rvTab = rvTab;
    this.rvFilter = rvFilter;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewEditorFilterMenuBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent) {
    // A merge layout cannot be inflated without a container, so a null parent is rejected before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument overload attaches the merged children straight into
    // parent.
    inflater.inflate(R.layout.view_editor_filter_menu, parent);
    return bind(parent);
  }

  public static ViewEditorFilterMenuBinding bind(final View rootView) {
    // The tabs are found under filter_tabs, though the field is rvTab. id names whichever view was
    // being sought when the chain fails.
    int id = R.id.filter_tabs;
    TabLayout rvTab = ViewBindings.findChildViewById(rootView, id);
    if (rvTab != null) {
      id = R.id.rv_filter;
      EpoxyRecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter != null) {
        return new ViewEditorFilterMenuBinding(rootView, rvTab, rvFilter);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
