/*
 * Groups four views under fixed names plus an int kind that records which form built them. Six
 * constructors accept different widget types for the same names; two take kind from the caller and
 * four fix it. bind looks up thumbnail, thumbnail_background and videoView under an existing root
 * and builds a kind-8 binding. getRoot reads kind to decide whether to cast the root before
 * returning it.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SuperEraseSwitchView;
import ixvelio.app.remove.melvovan.customview.SearchView;

public final class VideoThumbnailBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Selects how getRoot treats rootView. The two int-taking constructors store it as passed, the
   * other four fix it at 13, 10, 7 or 11, and bind passes 8.
   */
  public final int kind;

  public final View rootView;

  public final View thumbnail;

  public final View thumbnailBackground;

  public final View videoView;

  public VideoThumbnailBinding(final View rootView, final View thumbnail,
      final View thumbnailBackground, final View videoView, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.thumbnailBackground = thumbnailBackground;
    this.videoView = videoView;
  }

  /**
   * Here thumbnailBackground must be a FrameLayout and thumbnail an ImageView, with kind still
   * chosen by the caller.
   */
  public VideoThumbnailBinding(final View rootView, final FrameLayout thumbnailBackground,
      final View videoView, final ImageView thumbnail, final int kind) {
    this.kind = kind;
    this.rootView = rootView;
    this.thumbnailBackground = thumbnailBackground;
    this.videoView = videoView;
    this.thumbnail = thumbnail;
  }

  /**
   * kind is fixed at 13, which reaches getRoot's default branch, so the root comes back uncast.
   */
  public VideoThumbnailBinding(final View rootView, final TextView thumbnail,
      final LinearLayout videoView, final LinearLayout thumbnailBackground) {
    this.kind = 13;
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.videoView = videoView;
    this.thumbnailBackground = thumbnailBackground;
  }

  public VideoThumbnailBinding(final View thumbnail, final ConstraintLayout rootView,
      final LinearLayout videoView, final LinearLayout thumbnailBackground) {
    this.kind = 10;
    this.thumbnail = thumbnail;
    this.rootView = rootView;
    this.videoView = videoView;
    this.thumbnailBackground = thumbnailBackground;
  }

  /**
   * In this form the root and thumbnail are EpoxyRecyclerViews and thumbnailBackground a
   * SearchView.
   */
  public VideoThumbnailBinding(final LinearLayout videoView, final EpoxyRecyclerView rootView,
      final EpoxyRecyclerView thumbnail, final SearchView thumbnailBackground) {
    this.kind = 7;
    this.videoView = videoView;
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.thumbnailBackground = thumbnailBackground;
  }

  public VideoThumbnailBinding(final ConstraintLayout rootView,
      final FrameLayout thumbnailBackground, final ImageView thumbnail,
      final SuperEraseSwitchView videoView) {
    // The root parameter is typed ConstraintLayout, so getRoot's cast for kind 11 always succeeds
    // on instances built here.
    this.kind = 11;
    this.rootView = rootView;
    this.thumbnailBackground = thumbnailBackground;
    this.thumbnail = thumbnail;
    this.videoView = videoView;
  }

  public static VideoThumbnailBinding bind(final View rootView) {
    int id;
    // id is advanced before each lookup, so a null result falls through to the throw with id
    // naming that view. For example, if thumbnail is found but thumbnail_background is missing,
    // the message names thumbnail_background.
    id = R.id.thumbnail;
    final ImageView thumbnail = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.thumbnail);
    if (thumbnail != null) {
      id = R.id.thumbnail_background;
      final View thumbnailBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.thumbnail_background);
      if (thumbnailBackground != null) {
        id = R.id.videoView;
        final PlayerView videoView = (PlayerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.videoView);
        if (videoView != null) {
          // The arguments (ConstraintLayout, ImageView, View, PlayerView, int) fit only the
          // all-View constructor, because ImageView is not a FrameLayout. Kind 8 sends getRoot to
          // its default branch. A root that is not a ConstraintLayout throws ClassCastException
          // here.
          return new VideoThumbnailBinding((ConstraintLayout) rootView, thumbnail,
              thumbnailBackground, videoView, 8);
        }
      }
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Kinds 0, 2, 3 and 11 have a ConstraintLayout root; any other kind's root (kind 7's is a
   * recycler view) is returned as it is.
   */
  public final View getRoot() {
    final int i = this.kind;
    final View root = this.rootView;
    // Each listed case casts before returning. So kind 0, 2 or 3, set through an int-taking
    // constructor with a root that is not a ConstraintLayout, throws ClassCastException here.
    switch (i) {
      case 0:
        return (ConstraintLayout) root;
      case 2:
        return (ConstraintLayout) root;
      case 3:
        return (ConstraintLayout) root;
      case 11:
        return (ConstraintLayout) root;
      default:
        return root;
    }
  }
}
