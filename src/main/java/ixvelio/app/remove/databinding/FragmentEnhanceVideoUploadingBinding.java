/*
 * Inflates or wraps the video-uploading screen and gives typed access to its title, progress text
 * and action button. Both inflate overloads end in bind. bind checks the three children in order
 * and throws naming the first one absent.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;

/**
 * Holds the views of fragment_enhance_video_uploading: the step title (uploading, AI processing),
 * the progress in percent and the cancel / view-later button.
 */
public final class FragmentEnhanceVideoUploadingBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final TextView tvTitle;

  public final TextView tvProgress;

  public final Button btnAction;

  private FragmentEnhanceVideoUploadingBinding(final LinearLayout rootView, final TextView tvTitle, final TextView tvProgress, final Button btnAction) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvProgress = tvProgress;
    this.btnAction = btnAction;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root gets no layout params from a container. attachToParent
   * is false, so the null parent is never added to.
   */
  public static FragmentEnhanceVideoUploadingBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEnhanceVideoUploadingBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enhance_video_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEnhanceVideoUploadingBinding bind(final View rootView) {
    // id always holds the id being looked up, so the message after the chain names the view that
    // failed. For example, it names btn_action when the title and progress were found.
    int id;
    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle != null) {
      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress != null) {
        id = R.id.btn_action;
        Button btnAction = ViewBindings.findChildViewById(rootView, id);
        if (btnAction != null) {
          // The cast assumes the layout root is a LinearLayout.
          return new FragmentEnhanceVideoUploadingBinding((LinearLayout) rootView, tvTitle, tvProgress, btnAction);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
