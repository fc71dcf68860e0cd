/*
 * Row view for a text layer in the editor's main menu. It stores the item, locked, eyeShow and a
 * click listener through plain setters that trigger no redraw. It exposes its inflated children
 * through a ClothItemViewBinding. The constructor inflates the text row layout into itself, then
 * finds the eye, lock and move icons and the preview and title text views. A missing child ends
 * construction with an exception naming it.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import app.viewbinding.ClothItemViewBinding;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem;

public final class EditorMenuTextItemView extends ConstraintLayout {

  public boolean locked;

  public boolean eyeShow;

  public OnClickListener clickListener;

  public final ClothItemViewBinding binding;

  /**
   * Throws an uninitialized-property error instead of returning null when no item has been set.
   */
  public final EditorMenuTextItem getItem() {
    EditorMenuTextItem item = this.item;
    if (item == null) {
      Intrinsics.throwUninitializedPropertyAccessException("item");
      throw null;
    }

    return item;
  }

  public final void setItem(EditorMenuTextItem item) {
    // Null is rejected, so the item can be replaced but never cleared.
    Intrinsics.checkNotNullParameter(item, "<set-?>");
    this.item = item;
  }

  public EditorMenuTextItem item;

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

  public EditorMenuTextItemView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Overwritten after inflating; from then on id holds the child being looked up, so the error
    // below names the one that was missing.
    int id = R.id.ic_eye;
    LayoutInflater.from(context).inflate(R.layout.editor_menu_main_item_text_view, this);
    id = R.id.ic_eye;
    ImageView eyeView = (ImageView) ViewBindings.findChildViewById(this, id);
    if (eyeView != null) {
      id = R.id.ic_lock;
      ImageView lockView = (ImageView) ViewBindings.findChildViewById(this, id);
      if (lockView != null) {
        id = R.id.ic_moving;
        ImageView movingView = (ImageView) ViewBindings.findChildViewById(this, id);
        if (movingView != null) {
          id = R.id.preview;
          TextView previewView = (TextView) ViewBindings.findChildViewById(this, id);
          if (previewView != null) {
            id = R.id.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(this, id);
            if (titleView != null) {
              // The binding receives the root and the three icons as plain View and the two text
              // views with their own type.
              this.binding = new ClothItemViewBinding((View) this, (View) eyeView, (View) lockView, (View) movingView, previewView, titleView, 6);
              // eyeShow starts true until a caller sets it.
              this.eyeShow = true;
              this.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
              return;
            }
          }
        }
      }
    }

    // Reached only when one of the five lookups returned null.
    String resourceName = this.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }
}
