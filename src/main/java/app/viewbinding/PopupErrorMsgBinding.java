/*
 * Creates the error popup's view and binds its image, title, message and confirm button. Both
 * inflate overloads funnel into bind, which looks the four views up in that order and throws for
 * the first one missing, so the fields are never null when the binding comes from bind.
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
 * The network error popup of ErrorDialog: image, title, message and the confirm button.
 */
public final class PopupErrorMsgBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ivError;

  public final TextView tvTitle;

  public final TextView tvMessage;

  public final TextView btnConfirm;

  public PopupErrorMsgBinding(final LinearLayout rootView, final ImageView ivError, final TextView tvTitle, final TextView tvMessage, final TextView btnConfirm) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.btnConfirm = btnConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent and leaves attaching the view to the caller.
   */
  public static PopupErrorMsgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopupErrorMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; a true attachToParent adds the
    // view afterwards and needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_error_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  public static PopupErrorMsgBinding bind(View rootView) {
    // findChildViewById searches below rootView only; for example, if tvTitle and tvMessage are
    // both absent, the exception names tvTitle, the first one checked.
    ImageView ivError = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivError);
    if (ivError == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivError));
    }
    TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    TextView tvMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvMessage);
    if (tvMessage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvMessage));
    }
    TextView btnConfirm = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
    if (btnConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnConfirm));
    }
    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new PopupErrorMsgBinding((LinearLayout) rootView, ivError, tvTitle, tvMessage, btnConfirm);
  }
}
