package app.viewbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Pairs a ConstraintLayout root with its single TextView; both are set once here.
 */
public final class LabelBinding implements g7.a_2 {
  public final ConstraintLayout rootView;

  public final TextView label;

  public LabelBinding(final ConstraintLayout rootView, final TextView label) {
    this.rootView = rootView;
    this.label = label;
  }
}
