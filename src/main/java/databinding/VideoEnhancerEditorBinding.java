package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.video.enhance.view.ProView;
import ixvelio.app.remove.screen.video.enhance.view.TierOptionView;
import ixvelio.app.remove.screen.video.enhance.view.VideoTrimmerView;

/**
 * Holds the views of video_enhancer_editor: the close icon, the video trimmer, the Pro hint and
 * the button that starts the enhancement.
 */
public final class VideoEnhancerEditorBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final ImageView icClose;

  public final VideoTrimmerView trimmerView;

  /** The trimmer under the name the export step uses. */
  public final VideoTrimmerView videoTrimmer;

  public final ProView proView;

  public final Button actionButton;

  /** The tier choice (HD or Full HD) the new task is sent with. */
  public final TierOptionView qualityOption;

  private VideoEnhancerEditorBinding(final LinearLayout rootView, final ImageView icClose,
      final VideoTrimmerView trimmerView, final ProView proView, final Button actionButton) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.trimmerView = trimmerView;
    this.videoTrimmer = trimmerView;
    this.proView = proView;
    this.actionButton = actionButton;
    this.qualityOption = rootView.findViewById(R.id.quality_option);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoEnhancerEditorBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoEnhancerEditorBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_enhancer_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoEnhancerEditorBinding bind(final View rootView) {
    int id = R.id.ic_close;
    ImageView icClose = ViewBindings.findChildViewById(rootView, id);
    if (icClose != null) {
      id = R.id.trimmer_view;
      VideoTrimmerView trimmerView = ViewBindings.findChildViewById(rootView, id);
      if (trimmerView != null) {
        id = R.id.pro_view;
        ProView proView = ViewBindings.findChildViewById(rootView, id);
        if (proView != null) {
          id = R.id.action_button;
          Button actionButton = ViewBindings.findChildViewById(rootView, id);
          if (actionButton != null) {
            return new VideoEnhancerEditorBinding((LinearLayout) rootView, icClose, trimmerView,
                proView, actionButton);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
