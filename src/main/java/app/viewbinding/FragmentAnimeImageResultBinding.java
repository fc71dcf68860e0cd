/*
 * Binds the anime result fragment's image views from an inflated root. bind finds the four
 * required views in a fixed id order, fails on the first absent one, then casts them into the
 * constructor.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.otaliastudios.zoom.ZoomImageView;

import ixvelio.app.remove.R;

/**
 * The anime result's image (AnimeImageResultFragment): the zoomable result, the previous/next
 * result buttons and the press-and-hold compare button.
 */
public final class FragmentAnimeImageResultBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final ZoomImageView vSnapPad;

  public final ImageView btnUndo;

  public final ImageView btnRedo;

  public final ImageView btnCompare;

  public FragmentAnimeImageResultBinding(final FrameLayout rootView, final ZoomImageView vSnapPad, final ImageView btnUndo, final ImageView btnRedo, final ImageView btnCompare) {
    this.rootView = rootView;
    this.vSnapPad = vSnapPad;
    this.btnUndo = btnUndo;
    this.btnRedo = btnRedo;
    this.btnCompare = btnCompare;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  public static FragmentAnimeImageResultBinding bind(View rootView) {
    // The order of ids fixes the indexes used in the casts below: 0 is the ZoomImageView, and 1 to
    // 3 are the undo, redo and compare ImageViews.
    int[] ids = {R.id.vSnapPad, R.id.btnUndo, R.id.btnRedo, R.id.btnCompare};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches below rootView, not rootView itself; for example, if btnRedo is
      // absent the loop stops at index 2 and reports that id, discarding the two views already
      // found.
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new FragmentAnimeImageResultBinding((FrameLayout) rootView, (ZoomImageView) views[0], (ImageView) views[1], (ImageView) views[2], (ImageView) views[3]);
  }
}
