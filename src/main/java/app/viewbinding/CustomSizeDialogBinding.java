/*
 * Holds the custom size dialog's nine views, passed in already found; the class does no lookup or
 * checking, and getRoot returns the ConstraintLayout.
 */
package app.viewbinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The layer editor's custom canvas size dialog (dialog_template_custom_size): width and height
 * fields with their titles, the message and the Cancel/Apply buttons.
 */
public final class CustomSizeDialogBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;
  public final EditText hEdt;
  public final TextView hTitle;
  public final TextView subTitle;
  public final TextView title;
  public final LinearLayout tvApply;
  public final TextView tvCancel;
  public final EditText wEdt;
  public final TextView wTitle;

  /**
   * Eight child views follow the root in alphabetical order of their field names, height before
   * width; tvApply is a LinearLayout while tvCancel is a TextView, so the two buttons are not
   * interchangeable.
   */
  public CustomSizeDialogBinding(final ConstraintLayout rootView, final EditText hEdt, final TextView hTitle,
      final TextView subTitle, final TextView title, final LinearLayout tvApply, final TextView tvCancel,
      final EditText wEdt, final TextView wTitle) {
    this.rootView = rootView;
    this.hEdt = hEdt;
    this.hTitle = hTitle;
    this.subTitle = subTitle;
    this.title = title;
    this.tvApply = tvApply;
    this.tvCancel = tvCancel;
    this.wEdt = wEdt;
    this.wTitle = wTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
