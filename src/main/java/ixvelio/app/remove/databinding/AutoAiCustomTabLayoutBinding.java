/*
 * Inflates or wraps the auto AI tab layout, and exposes its root FrameLayout and its title view.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/** Holds the views of auto_ai_custom_tab_layout: an auto AI tab's title with its icon. */
public final class AutoAiCustomTabLayoutBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final TextView tabTitle;

  private AutoAiCustomTabLayoutBinding(final FrameLayout rootView, final TextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AutoAiCustomTabLayoutBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent.
    // It is added by hand only when attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_ai_custom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutoAiCustomTabLayoutBinding bind(final View rootView) {
    // There is no presence check here: findViewById leaves tabTitle null if the layout has no
    // tab_title.
    return new AutoAiCustomTabLayoutBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.tab_title));
  }
}
