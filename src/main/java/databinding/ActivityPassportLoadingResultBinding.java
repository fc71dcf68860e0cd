/*
 * Wraps the passport loading-result layout's views in final fields, so a screen reaches them
 * without lookups of its own. inflate builds the layout with no parent and passes its root to
 * bind, which finds each child by id and hands them all, in constructor order, to the private
 * constructor; the binding keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.R;

/**
 * Holds the views of activity_passport_loading_result: the cancel link, the scan animation and
 * loading layout, and the try-again, choose-another-photo and guideline links; the scan preview
 * and its status line, and the group of the error links.
 */
public final class ActivityPassportLoadingResultBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvCancel;

  public final LottieAnimationView lottieScan;

  public final LinearLayout layoutLoading;

  public final TextView tryAgain;

  public final TextView chooseOtherImage;

  public final TextView readGuideLine;

  public final ImageView lottieScanPreview;

  public final TextView tvProcessingStatus;

  public final View groupError;

  /**
   * Private, so bind is the only way in; each argument lands in the field of the same name.
   */
  private ActivityPassportLoadingResultBinding(final LinearLayout rootView, final TextView tvCancel,
      final LottieAnimationView lottieScan, final LinearLayout layoutLoading, final TextView tryAgain,
      final TextView chooseOtherImage, final TextView readGuideLine, final ImageView lottieScanPreview,
      final TextView tvProcessingStatus, final View groupError) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.lottieScan = lottieScan;
    this.layoutLoading = layoutLoading;
    this.tryAgain = tryAgain;
    this.chooseOtherImage = chooseOtherImage;
    this.readGuideLine = readGuideLine;
    this.lottieScanPreview = lottieScanPreview;
    this.tvProcessingStatus = tvProcessingStatus;
    this.groupError = groupError;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPassportLoadingResultBinding inflate(final LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes are not resolved against a
    // container, and the caller attaches getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_passport_loading_result, null, false));
  }

  public static ActivityPassportLoadingResultBinding bind(final View rootView) {
    // The root is cast to LinearLayout, which throws ClassCastException for any other type;
    // findViewById searches rootView and its descendants and returns null for an id it does not
    // find, and nothing here checks the results.
    return new ActivityPassportLoadingResultBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_cancel), rootView.findViewById(R.id.lottie_scan),
        rootView.findViewById(R.id.layout_loading), rootView.findViewById(R.id.try_again),
        rootView.findViewById(R.id.choose_other_image), rootView.findViewById(R.id.read_guide_line),
        rootView.findViewById(R.id.lottie_scan_preview), rootView.findViewById(R.id.tv_processing_status),
        rootView.findViewById(R.id.group_error));
  }
}
