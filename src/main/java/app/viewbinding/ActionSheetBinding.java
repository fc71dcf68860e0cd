/*
 * Binds the action_sheet layout's views to typed fields. The inflate overloads expand the layout
 * without attaching it, optionally add it to a parent afterwards, and pass the root to bind. bind
 * looks up each required child by id, throws if any is absent, and then builds the binding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * The alert popup of ConfirmDialogFragment: title, subtitle and two buttons, each holding its label.
 */
public final class ActionSheetBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final FrameLayout positiveButton;

  public final FrameLayout negativeButton;

  public ActionSheetBinding(final LinearLayout rootView, final TextView titleText, final TextView subtitleText, final TextView primaryText, final TextView secondaryText, final FrameLayout positiveButton, final FrameLayout negativeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionSheetBinding inflate(LayoutInflater inflater) {
    // A null parent with no attachment gives a standalone root, so no parent resolves the root's
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ActionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always makes inflate return the layout's own root rather
    // than the parent. bind needs that root to cast it to LinearLayout, so attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.action_sheet, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  public static ActionSheetBinding bind(View rootView) {
    // The lookups run in field order, so when several ids are absent the message names the first
    // one checked, titleText before the others.
    TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleText));
    }
    TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitleText));
    }
    TextView primaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.primaryText);
    if (primaryText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.primaryText));
    }
    TextView secondaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.secondaryText);
    if (secondaryText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondaryText));
    }
    FrameLayout positiveButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.positiveButton);
    if (positiveButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.positiveButton));
    }
    FrameLayout negativeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.negativeButton);
    if (negativeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.negativeButton));
    }
    // All six lookups pass before this cast. A root that is not a LinearLayout fails here with a
    // ClassCastException only after every required id has been found.
    return new ActionSheetBinding((LinearLayout) rootView, titleText, subtitleText, primaryText, secondaryText, positiveButton, negativeButton);
  }
}
