/*
 * Wraps the loading popup's inflated layout so its two views are reached through fields. inflate
 * builds the view tree and hands it to bind, which finds each child by id and fails at once if one
 * is absent. The constructor is public, so a caller may also pass in views it found itself.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * The loading popup: a spinning image above the cycling title text.
 */
public final class PopupLoadingIndicatorBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ivLoading;

  public final TextView vContent;

  public PopupLoadingIndicatorBinding(final LinearLayout rootView, final ImageView ivLoading, final TextView vContent) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.vContent = vContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopupLoadingIndicatorBinding inflate(LayoutInflater inflater) {
    // There is no parent, so nothing is attached and the root's own layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  public static PopupLoadingIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent for layout params, and attaching is done
    // by hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  public static PopupLoadingIndicatorBinding bind(View rootView) {
    ImageView ivLoading = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivLoading);
    if (ivLoading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivLoading));
    }
    TextView vContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.vContent);
    if (vContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vContent));
    }
    return new PopupLoadingIndicatorBinding((LinearLayout) rootView, ivLoading, vContent);
  }
}
