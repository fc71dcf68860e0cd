/*
 * Wraps the tier sheet's inflated layout. inflate builds select_tier and passes it to bind, which
 * finds both options by id and throws if either is missing, so an instance made by bind never
 * holds a null option. The public constructor lets a caller supply views directly and skip those
 * checks.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * The tier sheet: one option per quality tier.
 */
public final class SelectTierBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView optionOne;

  public final TextView optionTwo;

  public SelectTierBinding(final LinearLayout rootView, final TextView optionOne, final TextView optionTwo) {
    this.rootView = rootView;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectTierBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectTierBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and adding to it is done by hand.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.select_tier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  public static SelectTierBinding bind(View rootView) {
    TextView optionOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.optionOne);
    if (optionOne == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.optionOne));
    }
    TextView optionTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.optionTwo);
    if (optionTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.optionTwo));
    }
    // The root cast throws ClassCastException if select_tier's root is not a LinearLayout.
    return new SelectTierBinding((LinearLayout) rootView, optionOne, optionTwo);
  }
}
