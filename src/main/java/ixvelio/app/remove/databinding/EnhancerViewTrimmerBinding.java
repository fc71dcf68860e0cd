/*
 * Inflates or wraps the enhancer's trimmer layout and exposes its nine children as typed fields,
 * from the PlayerView down to the RangeSeekBar. inflate builds the layout and hands the root to
 * bind. bind finds each child by id in a fixed order, throws at the first one absent, then casts
 * every found view by its index.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.video.enhance.view.RangeSeekBar;
import ixvelio.app.remove.screen.video.enhance.view.TimelineView;

/**
 * Holds the views of enhancer_view_trimmer: the video player with its play and volume icons, the
 * duration tooltip, the selected time, and the frame timeline under the range slider.
 */
public final class EnhancerViewTrimmerBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final PlayerView videoLoader;

  public final ImageView iconVideoPlay;

  public final ImageView icVolume;

  public final LinearLayout layoutToolTip;

  public final TextView tooltipText;

  public final ImageView icCloseTooltip;

  public final TextView textTimeSelection;

  public final TimelineView timeLineView;

  public final RangeSeekBar rangeSeekBar;

  private EnhancerViewTrimmerBinding(final LinearLayout rootView, final PlayerView videoLoader,
      final ImageView iconVideoPlay, final ImageView icVolume, final LinearLayout layoutToolTip,
      final TextView tooltipText, final ImageView icCloseTooltip, final TextView textTimeSelection,
      final TimelineView timeLineView, final RangeSeekBar rangeSeekBar) {
    this.rootView = rootView;
    this.videoLoader = videoLoader;
    this.iconVideoPlay = iconVideoPlay;
    this.icVolume = icVolume;
    this.layoutToolTip = layoutToolTip;
    this.tooltipText = tooltipText;
    this.icCloseTooltip = icCloseTooltip;
    this.textTimeSelection = textTimeSelection;
    this.timeLineView = timeLineView;
    this.rangeSeekBar = rangeSeekBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating against parent without attaching gives the root parent's layout params. The root is
   * added to parent only when attachToParent is true.
   */
  public static EnhancerViewTrimmerBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    View root = inflater.inflate(R.layout.enhancer_view_trimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EnhancerViewTrimmerBinding bind(final View rootView) {
    // The position of each id in this array is the index its view is cast from below. For example,
    // R.id.time_line_view sits at index 7 and becomes the TimelineView. Reordering one list
    // without the other mis-assigns views or fails a cast.
    int[] ids = {R.id.video_loader, R.id.icon_video_play, R.id.ic_volume, R.id.layout_tool_tip,
        R.id.tooltip_text, R.id.ic_close_tooltip, R.id.text_time_selection, R.id.time_line_view,
        R.id.range_seek_bar};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Lookups run in array order, so the message names the earliest id the layout lacks.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every entry is non-null here. A view of the wrong class for its index throws
    // ClassCastException.
    return new EnhancerViewTrimmerBinding((LinearLayout) rootView, (PlayerView) views[0],
        (ImageView) views[1], (ImageView) views[2], (LinearLayout) views[3], (TextView) views[4],
        (ImageView) views[5], (TextView) views[6], (TimelineView) views[7],
        (RangeSeekBar) views[8]);
  }
}
