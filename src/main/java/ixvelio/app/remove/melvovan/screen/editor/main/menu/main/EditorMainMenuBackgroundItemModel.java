/*
 * Epoxy model for one background-layer row of the editor's main menu, holding item, locked,
 * eyeShow and a click listener. Epoxy creates the row with buildView, then bind copies the model's
 * values into the view's fields, diffing against the previous model when there is one.
 * handlePostBind then reads those fields back from the view to load the thumbnail, set the title,
 * pick the lock and eye icons and attach the listener. A value therefore reaches the screen only
 * after bind has stored it on the view.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

import kotlin.jvm.internal.Intrinsics;

import databinding.ControllerHolder;

import thumbnail.ThumbnailLoader;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class EditorMainMenuBackgroundItemModel extends EpoxyModel
        implements GeneratedModel {
  /**
   * Tracks which attributes were assigned; addTo checks only bit 2, the one for item.
   */
  public final BitSet assignedFields = new BitSet(4);
  public boolean locked;
  public boolean eyeShow;
  public EditorMenuBackgroundItem item;
  public WrappedEpoxyModelClickListener clickListener_OnClickListener;

  public EditorMainMenuBackgroundItemModel() {
    this.locked = false;
    this.eyeShow = false;
    clickListener_OnClickListener = null;
  }

  @Override
  public final void handlePreBind(final EpoxyViewHolder holder, Object o, final int position) {
    // Epoxy compares the model's current hash with the one recorded when it was added and throws
    // if they differ.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Don't call super here
  }

  @Override
  public final void bind(Object o, EpoxyModel previousModel) {
    EditorMenuBackgroundItemView view = (EditorMenuBackgroundItemView) o;
    // With no previous model of this type there is nothing to diff against, so every value is
    // pushed to the view.
    if (!(previousModel instanceof EditorMainMenuBackgroundItemModel)) {
      view.setClickListener(clickListener_OnClickListener);
      view.setEyeShow(eyeShow);
      view.setLocked(locked);
      view.setItem(item);
      return;
    }

    EditorMainMenuBackgroundItemModel that = (EditorMainMenuBackgroundItemModel) previousModel;
    // The listener is compared only by being null or not, matching equals and hashCode, so
    // swapping one non-null listener for another does not re-set it here.
    if ((clickListener_OnClickListener== null) != (that.clickListener_OnClickListener == null)) {
      view.setClickListener(clickListener_OnClickListener);
    }
    if (eyeShow != that.eyeShow) {
      view.setEyeShow(eyeShow);
    }
    if (locked != that.locked) {
      view.setLocked(locked);
    }
    if ((item != null ? !item.equals(that.item) : that.item != null)) {
      view.setItem(item);
    }
  }

  @Override
  public final void handlePostBind(Object o, int position) {
    EditorMenuBackgroundItemView view = (EditorMenuBackgroundItemView) o;
    // Runs after bind, so the view already holds this model's values; getItem throws here if no
    // item was ever set on the view.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    // Don't call super here
    ControllerHolder binding = view.binding;
    {
      EditorMenuThumbnailImageView iconView = binding.icon;
      Intrinsics.checkNotNullExpressionValue(iconView, "icon");
      ThumbnailLoader.load(iconView, view.getItem().getColor(), view.getItem().getUri());
    }
    {
      String title = view.getItem().getTitle();
      binding.title.setText(title);
    }
    {
      // The row body, the action icon, the lock and the eye all share one listener, which receives
      // the clicked view to tell them apart.
      view.setOnClickListener(view.clickListener);
      binding.icAction.setOnClickListener(view.clickListener);
    }
    {
      // The lock drawable is closed when locked is true and open otherwise; the eye below follows
      // eyeShow the same way.
      int lockResource = view.locked ? R.drawable.ic_lock_black_24dp : R.drawable.ic_unlock_black_24dp;
      binding.icLock.setImageResource(lockResource);
    }
    {
      int eyeResource = view.eyeShow ? R.drawable.ic_eye_show_black_24dp : R.drawable.ic_eye_hidden_black_24dp;
      binding.icEye.setImageResource(eyeResource);
    }
    {
      binding.icLock.setOnClickListener(view.clickListener);
      binding.icEye.setOnClickListener(view.clickListener);
    }

  }

  @Override
  @SuppressWarnings({"unchecked", "EqualsWithItself"})
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the whole span count makes the row fill the full width of a grid.
    return totalSpanCount;
  }

  @Override
  public final View buildView(ViewGroup viewGroup) {
    Context context = viewGroup.getContext();
    Intrinsics.checkNotNullParameter(context, "context");
    EditorMenuBackgroundItemView editorMenuBackgroundItemView = new EditorMenuBackgroundItemView(context, null);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    editorMenuBackgroundItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return editorMenuBackgroundItemView;
  }

  @Override
  public final void bind(Object o) {
    EditorMenuBackgroundItemView view = (EditorMenuBackgroundItemView) o;
    view.setClickListener(clickListener_OnClickListener);
    view.setEyeShow(eyeShow);
    view.setLocked(locked);
    view.setItem(item);
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final int getDefaultLayout() {
    // The view is created in code by buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final void unbind(Object o) {
    ((EditorMenuBackgroundItemView) o).setClickListener(null);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    this.addWithDebugValidation(controller);
    // A model added without an item fails here, before handlePostBind can call getItem on an empty
    // view.
    if (!assignedFields.get(2)) {
      throw new IllegalStateException("A value is required for setItem");
    }
  }

  @Override
  public final String toString() {
    return "EditorMainMenuItemBackgroundViewModel_{"
        + "locked_Boolean=" + locked
        + ", eyeShow_Boolean=" + eyeShow
        + ", item_EditorMenuBackgroundItem=" + item
        + ", clickListener_OnClickListener=" + clickListener_OnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EditorMainMenuBackgroundItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EditorMainMenuBackgroundItemModel that = (EditorMainMenuBackgroundItemModel) o;
    if (locked != that.locked) {
      return false;
    }
    if (eyeShow != that.eyeShow) {
      return false;
    }
    if ((item != null ? !item.equals(that.item) : that.item != null)) {
      return false;
    }
    // Listeners take part only through null-ness, so models rebuilt with new listener objects
    // still compare equal.
    return (clickListener_OnClickListener == null) == (that.clickListener_OnClickListener == null);
  }

  @Override
  public final int hashCode() {
    // The hash uses the same fields as equals, with the listener counted only by null-ness, so
    // equal models hash alike.
    int result = super.hashCode() * 28629151 + (locked ? 1 : 0);
    result = 31 * result + (eyeShow ? 1 : 0);
    result = 31 * result + (item != null ? item.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }
}
