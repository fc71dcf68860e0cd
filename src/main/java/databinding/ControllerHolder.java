package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

/**
 * Holds the views of a layer row (editor_menu_main_item_image_view and _background_view): the
 * eye, the lock, the row's action icon (the image row's move handle, the background's replace),
 * the thumbnail and the title.
 */
public final class ControllerHolder implements androidx.viewbinding.ViewBinding {
  public final View root;
  public final ImageView icEye;
  public final ImageView icLock;
  public final ImageView icAction;
  public final EditorMenuThumbnailImageView icon;
  public final TextView title;

  public ControllerHolder(View root, ImageView icEye, ImageView icLock, ImageView icAction,
      EditorMenuThumbnailImageView icon, TextView title) {
    this.root = root;
    this.icEye = icEye;
    this.icLock = icLock;
    this.icAction = icAction;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
