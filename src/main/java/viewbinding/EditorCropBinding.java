package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The editor's tool header: close on the left, apply on the right. kind is the number the view
 * passes in; it is not read.
 */
public final class EditorCropBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ImageView icCropClose;

  public final TextView tvCropApply;

  public final int kind;

  public EditorCropBinding(final View rootView, final ImageView icCropClose,
      final TextView tvCropApply, final int kind) {
    this.rootView = rootView;
    this.icCropClose = icCropClose;
    this.tvCropApply = tvCropApply;
    this.kind = kind;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
