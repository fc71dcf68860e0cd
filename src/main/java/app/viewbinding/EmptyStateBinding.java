/*
 * Wraps a single root View with no child views; getRoot returns it exactly as passed to the
 * constructor.
 */
package app.viewbinding;

import android.view.View;

public final class EmptyStateBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public EmptyStateBinding(final View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
