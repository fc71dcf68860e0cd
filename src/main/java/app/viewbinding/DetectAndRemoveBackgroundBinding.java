/*
 * Inflates the background-removal progress layout and keeps its cancel link, scan animation and
 * status text. The constructor is private, so inflate is the only way to get an instance.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.R;

/** Binding for activity_detect_and_remove_background: the cancel link, the cut-out preview and its status. */
public final class DetectAndRemoveBackgroundBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvCancel;

  public final LottieAnimationView lottieScanPreview;

  public final TextView tvStatus;

  private DetectAndRemoveBackgroundBinding(final LinearLayout rootView, final TextView tvCancel,
      final LottieAnimationView lottieScanPreview, final TextView tvStatus) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.lottieScanPreview = lottieScanPreview;
    this.tvStatus = tvStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DetectAndRemoveBackgroundBinding inflate(final LayoutInflater inflater) {
    // Inflating with a null parent drops the root's XML layout parameters and leaves attaching the
    // view to the caller.
    View root = inflater.inflate(R.layout.activity_detect_and_remove_background, null, false);
    // findViewById returns null for an absent id and nothing here checks, so a field may be null;
    // the cast fails if the root is not a LinearLayout.
    return new DetectAndRemoveBackgroundBinding((LinearLayout) root, root.findViewById(R.id.tv_cancel),
        root.findViewById(R.id.lottie_scan_preview), root.findViewById(R.id.tv_status));
  }
}
