package app.viewbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Pairs a ConstraintLayout root with its single TextView; both are set once here.
 */
public final class LabelBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView label;

  public LabelBinding(final ConstraintLayout rootView, final TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
