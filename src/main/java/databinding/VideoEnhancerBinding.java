/*
 * Gives the video-enhancer result screen typed references to its root and five child views.
 * inflate creates the layout and can attach it. bind looks the children up one by one in nested
 * checks and returns a binding only when all are found; otherwise it throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import ixvelio.app.remove.screen.video.enhance.view.QualityOptionView;
import ixvelio.app.remove.screen.video.enhance.view.ResultButtonView;
import ixvelio.app.remove.screen.video.enhance.view.ResultVideoView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * Holds the views of video_enhancer: the close icon, the enhanced video's player, the quality label
 * and badge, and the button that saves the result.
 */
public final class VideoEnhancerBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView icClose;

  public final ResultVideoView videoView;

  public final TextView qualityText;

  public final QualityOptionView qualityView;

  public final ResultButtonView resultButton;

  private VideoEnhancerBinding(final LinearLayout rootView, final ImageView icClose, final ResultVideoView videoView, final TextView qualityText, final QualityOptionView qualityView, final ResultButtonView resultButton) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.videoView = videoView;
    this.qualityText = qualityText;
    this.qualityView = qualityView;
    this.resultButton = resultButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoEnhancerBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoEnhancerBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToParent false so that bind gets the layout's own root rather than the
    // parent; attaching happens on the next lines, and a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.video_enhancer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoEnhancerBinding bind(final View rootView) {
    // id always holds the last id tried, so when a lookup fails the code after the nested block
    // names exactly that one; for example, if quality_view is absent, id is R.id.quality_view at
    // the throw.
    int id;
    id = R.id.ic_close;
    ImageView icClose = ViewBindings.findChildViewById(rootView, id);
    if (icClose != null) {
      id = R.id.video_view;
      ResultVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView != null) {
        id = R.id.quality_text;
        TextView qualityText = ViewBindings.findChildViewById(rootView, id);
        if (qualityText != null) {
          id = R.id.quality_view;
          QualityOptionView qualityView = ViewBindings.findChildViewById(rootView, id);
          if (qualityView != null) {
            id = R.id.result_button;
            ResultButtonView resultButton = ViewBindings.findChildViewById(rootView, id);
            if (resultButton != null) {
              // The only successful exit; the root cast throws ClassCastException if the layout's
              // root is not a LinearLayout.
              return new VideoEnhancerBinding((LinearLayout) rootView, icClose, videoView, qualityText, qualityView, resultButton);
            }
          }
        }
      }
    }
    // Reached by falling out of any failed check; the later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
