/*
 * Wraps a ConstraintLayout root and its TextView with id label. inflate builds the tree unattached
 * and passes both views to the constructor.
 */
package app.viewbinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

  /** Inflates label (a ConstraintLayout holding the label TextView), unattached. */
  public static LabelBinding inflate(android.view.LayoutInflater inflater) {
    android.view.View root = inflater.inflate(ixvelio.app.remove.R.layout.label, null, false);
    // label is null when the layout has no view with that id.
    return new LabelBinding((ConstraintLayout) root, root.findViewById(ixvelio.app.remove.R.id.label));
  }
}
