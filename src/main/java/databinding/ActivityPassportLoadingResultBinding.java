package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ixvelio.app.remove.R;

/**
 * Holds the views of activity_passport_loading_result: the cancel link, the scan animation and
 * loading layout, and the try-again, choose-another-photo and guideline links.
 */
public final class ActivityPassportLoadingResultBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvCancel;

  public final LottieAnimationView lottieScan;

  public final LinearLayout layoutLoading;

  public final TextView tryAgain;

  public final TextView chooseOtherImage;

  public final TextView readGuideLine;

  private ActivityPassportLoadingResultBinding(final LinearLayout rootView, final TextView tvCancel,
      final LottieAnimationView lottieScan, final LinearLayout layoutLoading, final TextView tryAgain,
      final TextView chooseOtherImage, final TextView readGuideLine) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.lottieScan = lottieScan;
    this.layoutLoading = layoutLoading;
    this.tryAgain = tryAgain;
    this.chooseOtherImage = chooseOtherImage;
    this.readGuideLine = readGuideLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityPassportLoadingResultBinding inflate(final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_passport_loading_result, null, false));
  }

  public static ActivityPassportLoadingResultBinding bind(final View rootView) {
    return new ActivityPassportLoadingResultBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_cancel), rootView.findViewById(R.id.lottie_scan),
        rootView.findViewById(R.id.layout_loading), rootView.findViewById(R.id.try_again),
        rootView.findViewById(R.id.choose_other_image), rootView.findViewById(R.id.read_guide_line));
  }
}
