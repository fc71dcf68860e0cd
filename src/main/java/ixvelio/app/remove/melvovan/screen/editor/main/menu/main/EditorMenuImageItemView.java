/*
 * Row view for an image layer in the editor's main menu, built in code and filled by
 * EditorMainMenuImageItemModel. The model's bind sets the fields here, and its handlePostBind
 * reads them along with the binding to load the thumbnail and set the title, icons and listeners.
 * Setters only store values and do not redraw. The constructor inflates the layout into this view
 * and requires five child views, including a move handle in place of a replace icon.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import databinding.ControllerHolder;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class EditorMenuImageItemView extends ConstraintLayout {

  public boolean locked;

  public boolean eyeShow;

  public OnClickListener clickListener;

  public final ControllerHolder binding;

  /**
   * Throws when no item has been set rather than returning null; the model only reads it after
   * bind has set it.
   */
  public final EditorMenuImageItem getItem() {
    EditorMenuImageItem item = this.item;
    if (item == null) {
      Intrinsics.throwUninitializedPropertyAccessException("item");
      throw null;
    }

    return item;
  }

  public final void setItem(EditorMenuImageItem item) {
    // Null is rejected, so an item once set can only be replaced.
    Intrinsics.checkNotNullParameter(item, "<set-?>");
    this.item = item;
  }

  public EditorMenuImageItem item;

  public final OnClickListener getClickListener() {
    return clickListener;
  }

  public final void setClickListener(OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public final boolean getEyeShow() {
    return eyeShow;
  }

  public final void setEyeShow(boolean eyeShow) {
    this.eyeShow = eyeShow;
  }

  public final void setLocked(boolean locked) {
    this.locked = locked;
  }

  public EditorMenuImageItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // This first value is overwritten after inflating; id then follows each lookup so the error
    // names the first missing child.
    int id = R.id.ic_eye;
    LayoutInflater.from(context).inflate(R.layout.editor_menu_main_item_image_view, this);
    id = R.id.ic_eye;
    ImageView eyeView = (ImageView) ViewBindings.findChildViewById(this, id);
    if (eyeView != null) {
      id = R.id.ic_lock;
      ImageView lockView = (ImageView) ViewBindings.findChildViewById(this, id);
      if (lockView != null) {
        id = R.id.ic_moving;
        ImageView movingView = (ImageView) ViewBindings.findChildViewById(this, id);
        if (movingView != null) {
          id = R.id.icon;
          EditorMenuThumbnailImageView iconView = (EditorMenuThumbnailImageView) ViewBindings.findChildViewById(this, id);
          if (iconView != null) {
            id = R.id.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(this, id);
            if (titleView != null) {
              // The binding is built only once all five children are found; eyeShow starts true
              // until bind overwrites it.
              this.binding = new ControllerHolder(this, eyeView, lockView, movingView, iconView, titleView);
              this.eyeShow = true;
              this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
              return;
            }
          }
        }
      }
    }

    // Only reached when a lookup returned null.
    String resourceName = this.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
