/*
 * Holds a ShapeableImageView avatar and a name TextView under a root typed View, all set once by
 * the constructor. getRoot returns that root unchanged.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapedImageBinding implements androidx.viewbinding.ViewBinding {
  public final View rootView;

  public final ShapeableImageView avatar;

  public final TextView nameText;

  public ShapedImageBinding(final View rootView,
      final ShapeableImageView avatar, final TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
