/*
 * Wraps the views of a search field layout as typed fields. bind looks up four required children
 * under the given root one by one, and either returns a binding holding them or throws naming the
 * first one it could not find. getRoot hands back the root it was given.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * The search field: the search/back icon, the input, the clear button and the input's frame.
 */
public final class AppSearchViewBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ImageView icBack;

  public final EditText edtInput;

  public final ImageView icClear;

  public final View llInput;

  public AppSearchViewBinding(final View rootView, final ImageView icBack, final EditText edtInput,
      final ImageView icClear, final View llInput) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.edtInput = edtInput;
    this.icClear = icClear;
    this.llInput = llInput;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each found view narrows the chain. id always holds the id currently sought, so a failed lookup
   * falls through to the throw with that id: a layout lacking edt_input stops with id =
   * R.id.edt_input.
   */
  public static AppSearchViewBinding bind(final View rootView) {
    int id = R.id.ic_back;
    ImageView icBack = ViewBindings.findChildViewById(rootView, id);
    if (icBack != null) {
      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput != null) {
        id = R.id.ic_clear;
        ImageView icClear = ViewBindings.findChildViewById(rootView, id);
        if (icClear != null) {
          id = R.id.ll_input;
          View llInput = ViewBindings.findChildViewById(rootView, id);
          if (llInput != null) {
            return new AppSearchViewBinding(rootView, icBack, edtInput, icClear, llInput);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
