package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds the views of detected_object_item: a found object's mask thumbnail with its selected
 * border and overlays (selected, removed) in the clickable item, and its name. The adapter looks
 * the views up and builds it.
 */
public final class DetectedObjectItemBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout root;

  public final View border;

  public final ShapeableImageView img;

  public final View removedOverlay;

  public final FrameLayout rootItem;

  public final View selectedOverlay;

  public final TextView title;

  public DetectedObjectItemBinding(final LinearLayout root, final View border,
      final ShapeableImageView img, final View removedOverlay, final FrameLayout rootItem,
      final View selectedOverlay, final TextView title) {
    this.root = root;
    this.border = border;
    this.img = img;
    this.removedOverlay = removedOverlay;
    this.rootItem = rootItem;
    this.selectedOverlay = selectedOverlay;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
