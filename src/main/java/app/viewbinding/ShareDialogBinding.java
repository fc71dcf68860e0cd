/*
 * Holds the share popup's views as public fields once they have been found elsewhere. There is no
 * inflate or bind, and the constructor stores what it gets without checks, so a null view stays
 * null.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.R;

/**
 * The share-the-app popup: close, image, title, body, and the share and exit buttons with their labels. ShareDialogFragment builds it from the looked-up views.
 */
public final class ShareDialogBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageButton btnClose;

  public final LinearLayout btnExit;

  public final LinearLayout btnShare;

  public final ImageView ivShareImage;

  public final TextView tvCancel;

  public final TextView tvConfirm;

  public final TextView tvShareBody;

  public final TextView tvShareTitle;

  /**
   * Parameters run in alphabetical field order. Several share a type (four TextViews, two
   * LinearLayouts), so swapped arguments still compile.
   */
  public ShareDialogBinding(final ConstraintLayout rootView, final ImageButton btnClose, final LinearLayout btnExit, final LinearLayout btnShare, final ImageView ivShareImage, final TextView tvCancel, final TextView tvConfirm, final TextView tvShareBody, final TextView tvShareTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExit = btnExit;
    this.btnShare = btnShare;
    this.ivShareImage = ivShareImage;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvShareBody = tvShareBody;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
