/*
 * Creates the choice popup's view and its two buttons. Both inflate overloads end in bind, which
 * checks the confirm button first and then the cancel one.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * The confirm-or-cancel popup of ChoiceDialog: two text buttons.
 */
public final class PopupChooseBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView btnConfirm;

  public final TextView btnCancel;

  public PopupChooseBinding(final LinearLayout rootView, final TextView btnConfirm, final TextView btnCancel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopupChooseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopupChooseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters. The
    // view is added by hand only when attachToParent is true, and then parent must not be null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  public static PopupChooseBinding bind(View rootView) {
    // Each required button is looked up below rootView and checked at once, so a layout missing
    // both reports btnConfirm.
    TextView btnConfirm = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
    if (btnConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnConfirm));
    }
    TextView btnCancel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnCancel);
    if (btnCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCancel));
    }
    // The cast throws ClassCastException unless the popup's root is a LinearLayout.
    return new PopupChooseBinding((LinearLayout) rootView, btnConfirm, btnCancel);
  }
}
