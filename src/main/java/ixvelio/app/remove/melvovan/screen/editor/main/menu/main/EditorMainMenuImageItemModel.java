/*
 * Epoxy model for one image-layer row of the editor's main menu. It keeps item, locked, eyeShow
 * and a click listener. bind writes them onto an EditorMenuImageItemView, re-setting only the ones
 * that differ from the previous model. handlePostBind then renders from the view's own fields: it
 * loads the item's URI into the icon with Coil, sets the title and chooses the lock and eye
 * drawables. addTo rejects a model without an item, so the view has one by the time handlePostBind
 * reads it.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import android.content.Context;
import android.net.Uri;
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

import coil.request.ImageRequest;

import coil.Coil;
import coil.ImageLoader;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuThumbnailImageView;

public final class EditorMainMenuImageItemModel extends EpoxyModel
        implements GeneratedModel {
  /**
   * Assigned-attribute flags; only bit 0, the item, is checked, in addTo.
   */
  public final BitSet assignedFields = new BitSet(4);
  public EditorMenuImageItem item;
  public boolean locked;
  public boolean eyeShow;
  public WrappedEpoxyModelClickListener clickListener_OnClickListener;

  public EditorMainMenuImageItemModel() {
    this.locked = false;
    this.eyeShow = false;
    clickListener_OnClickListener = null;
  }

  @Override
  public final void handlePreBind(final EpoxyViewHolder holder, Object o, final int position) {
    // Throws if the model changed after being added, since Epoxy compares against the hash
    // recorded at add time.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    // Don't call super here
  }

  @Override
  public final void bind(Object o, EpoxyModel previousModel) {
    EditorMenuImageItemView view = (EditorMenuImageItemView) o;
    // A first bind, or a previous model of another type, gets every value; otherwise only the
    // changed values below are set.
    if (!(previousModel instanceof EditorMainMenuImageItemModel)) {
      view.setClickListener(clickListener_OnClickListener);
      view.setEyeShow(eyeShow);
      view.setItem(item);
      view.setLocked(locked);
      return;
    }

    EditorMainMenuImageItemModel that = (EditorMainMenuImageItemModel) previousModel;
    // A listener change is detected by null-ness alone, the same rule that equals and hashCode
    // use.
    if ((clickListener_OnClickListener== null) != (that.clickListener_OnClickListener == null)) {
      view.setClickListener(clickListener_OnClickListener);
    }
    if (eyeShow != that.eyeShow) {
      view.setEyeShow(eyeShow);
    }
    if ((item != null ? !item.equals(that.item) : that.item != null)) {
      view.setItem(item);
    }
    if (locked != that.locked) {
      view.setLocked(locked);
    }
  }

  @Override
  public final void handlePostBind(Object o, int position) {
    EditorMenuImageItemView view = (EditorMenuImageItemView) o;
    // The view already holds this model's values from bind; getItem throws if the item was never
    // set on it.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);

    // Don't call super here
    ControllerHolder binding = view.binding;
    {
      EditorMenuThumbnailImageView iconView = binding.icon;
      Intrinsics.checkNotNullExpressionValue(iconView, "icon");
      Uri uri = view.getItem().getUri();
      // The request goes through Coil's shared loader and targets the icon view, so the image is
      // set on it asynchronously, after this method returns.
      ImageLoader imageLoader = Coil.imageLoader(iconView.getContext());
      ImageRequest.Builder requestBuilder = new ImageRequest.Builder(iconView.getContext());
      requestBuilder.data(uri);
      requestBuilder.target(iconView);
      imageLoader.enqueue(requestBuilder.build());
    }
    {
      String title;
      title = view.getItem().getTitle();
      binding.title.setText(title);
    }
    {
      // Only the row itself, the lock and the eye get the listener; this row has no action icon to
      // wire.
      view.setOnClickListener(view.clickListener);
    }
    {
      // The closed lock is shown when locked is true and the open one otherwise; the eye drawable
      // follows eyeShow the same way.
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
    // The full span count makes the row span the whole grid width.
    return totalSpanCount;
  }

  @Override
  public final View buildView(ViewGroup viewGroup) {
    Context context = viewGroup.getContext();
    Intrinsics.checkNotNullParameter(context, "context");
    EditorMenuImageItemView editorMenuImageItemView = new EditorMenuImageItemView(context, null);
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    editorMenuImageItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return editorMenuImageItemView;
  }

  @Override
  public final void bind(Object o) {
    EditorMenuImageItemView view = (EditorMenuImageItemView) o;
    view.setClickListener(clickListener_OnClickListener);
    view.setEyeShow(eyeShow);
    view.setItem(item);
    view.setLocked(locked);
  }

  @Override
  public final int getViewType() {
    return 0;
  }

  @Override
  public final int getDefaultLayout() {
    // The view is built in code, so asking for a layout resource is an error.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final void unbind(Object o) {
    ((EditorMenuImageItemView) o).setClickListener(null);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    this.addWithDebugValidation(controller);
    // Without an item, handlePostBind would fail on getItem, so adding such a model is rejected
    // here.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for setItem");
    }
  }

  @Override
  public final String toString() {
    return "EditorMainMenuItemImageViewModel_{"
        + "item_EditorMenuImageItem=" + item
        + ", locked_Boolean=" + locked
        + ", eyeShow_Boolean=" + eyeShow
        + ", clickListener_OnClickListener=" + clickListener_OnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EditorMainMenuImageItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EditorMainMenuImageItemModel that = (EditorMainMenuImageItemModel) o;
    if ((item != null ? !item.equals(that.item) : that.item != null)) {
      return false;
    }
    if (locked != that.locked) {
      return false;
    }
    if (eyeShow != that.eyeShow) {
      return false;
    }
    // Listeners count only by null-ness, so a rebuild with fresh listener objects does not make
    // models unequal.
    return (clickListener_OnClickListener == null) == (that.clickListener_OnClickListener == null);
  }

  @Override
  public final int hashCode() {
    // The hash covers the same fields as equals, in the same order, with the listener reduced to 1
    // or 0.
    int result = super.hashCode() * 28629151 + (item != null ? item.hashCode() : 0);
    result = 31 * result + (locked ? 1 : 0);
    result = 31 * result + (eyeShow ? 1 : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }
}
