/*
 * Looks up the restoration screen's views once and keeps them as public fields. The save button's
 * badge is held in a nested binding built from the zoom_layout view. The usual entry is inflate,
 * which builds the layout with no parent and hands its root to the constructor; getRoot then gives
 * that root back.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * RestorationActivity's screen: the result container, the loading/error block with its retry button,
 * the tab divider and overlay, the save button's counter (zoomLayout), the tab, back and share buttons.
 */
public final class ActivityRestorationBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;
  public final FrameLayout mediaContainer;
  public final FrameLayout blockView;
  public final TextView errorMessage;
  public final View btnRetry;
  public final View dividerView;
  public final View overlayView;
  public final View btnBack;
  public final View btnSave;
  public final View tabImage;
  public final View tabVideo;
  public final View btnShare;
  public final SaveCountBinding zoomLayout;

  /**
   * Each lookup uses findViewById, which returns null for an id the layout lacks, so a plain field
   * can be null without any error here.
   */
  public ActivityRestorationBinding(final LinearLayout rootView) {
    this.rootView = rootView;
    this.mediaContainer = rootView.findViewById(R.id.media_container);
    this.blockView = rootView.findViewById(R.id.block_view);
    this.errorMessage = rootView.findViewById(R.id.error_message);
    this.btnRetry = rootView.findViewById(R.id.btn_retry);
    this.dividerView = rootView.findViewById(R.id.divider_view);
    this.overlayView = rootView.findViewById(R.id.overlay_view);
    this.btnBack = rootView.findViewById(R.id.btn_back);
    this.btnSave = rootView.findViewById(R.id.btn_save);
    this.tabImage = rootView.findViewById(R.id.tab_image);
    this.tabVideo = rootView.findViewById(R.id.tab_video);
    this.btnShare = rootView.findViewById(R.id.btn_share);
    // The badge binding calls findViewById on the view it receives, so if zoom_layout is absent
    // the null passed in makes this constructor throw NullPointerException.
    this.zoomLayout = new SaveCountBinding(rootView.findViewById(R.id.zoom_layout));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityRestorationBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are not applied and the view is not
    // attached; the cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityRestorationBinding((LinearLayout) inflater.inflate(R.layout.activity_restoration, null, false));
  }

  /** The save button's badge: the saves left today (counter) or the premium diamond. */
  public static final class SaveCountBinding {
    public final View root;
    public final LinearLayout saveCountLayout;
    public final TextView counter;
    public final ImageView diamond;

    /**
     * root must be non-null; its three children are found the same unchecked way, so any of them
     * can be null.
     */
    public SaveCountBinding(final View root) {
      this.root = root;
      this.saveCountLayout = root.findViewById(R.id.save_count_layout);
      this.counter = root.findViewById(R.id.counter);
      this.diamond = root.findViewById(R.id.diamond);
    }
  }
}
