/*
 * Binds the text_pager layout, whose root is the grid itself, so rootView and recyclerView are the
 * same object. inflate builds the layout, and bind only checks for null and casts the root.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/**
 * A page of the text or sticker menu: one grid of items.
 */
public final class TextPagerBinding implements androidx.viewbinding.ViewBinding {
  public final EpoxyRecyclerView rootView;

  public final EpoxyRecyclerView recyclerView;

  public TextPagerBinding(final EpoxyRecyclerView rootView, final EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public EpoxyRecyclerView getRoot() {
    return rootView;
  }

  public static TextPagerBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    // Never attaches; parent, which may be null, only supplies layout params.
    return inflate(inflater, parent, false);
  }

  public static TextPagerBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextPagerBinding bind(final View rootView) {
    // A null root fails here with the message rootView, and a root that is not an
    // EpoxyRecyclerView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;
    return new TextPagerBinding(recyclerView, recyclerView);
  }
}
