/*
 * An Epoxy model that binds one text layer row: it passes the click listener, eye and lock state
 * and the layer to the row view, then fills the view's binding with the text as preview and title
 * and picks the lock and eye icons. One WrappedEpoxyModelClickListener serves the row, the lock
 * and the eye, so whoever receives the tap tells them apart by the view's id.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import app.viewbinding.ClothItemViewBinding;
import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem;

/**
 * Epoxy model for one full-width text layer row (EditorMenuTextItemView), the image row's
 * counterpart: the text itself as preview and title, the lock and eye icons, and the click
 * listener on the row, the lock and the eye.
 */
public final class EditorMainMenuTextItemModel extends EpoxyModel<EditorMenuTextItemView> {
  public EditorMenuTextItem item;
  public boolean locked;
  public boolean eyeShow;
  public WrappedEpoxyModelClickListener clickListener_OnClickListener;

  @Override
  public void bind(EditorMenuTextItemView view) {
    view.setClickListener(clickListener_OnClickListener);
    view.setEyeShow(eyeShow);
    view.setItem(item);
    view.setLocked(locked);
    ClothItemViewBinding binding = view.binding;
    TextView preview = (TextView) binding.preview;
    // item must be set before bind, since a null item throws here.
    preview.setText(item.getTextItem().getText());
    binding.title.setText(item.getTitle());
    ((ImageView) binding.icLock).setImageResource(locked ? R.drawable.ic_lock_black_24dp : R.drawable.ic_unlock_black_24dp);
    ((ImageView) binding.icEye).setImageResource(eyeShow ? R.drawable.ic_eye_show_black_24dp : R.drawable.ic_eye_hidden_black_24dp);
    // The row, the lock and the eye share one listener, and the receiver checks the tapped view's
    // id.
    view.setOnClickListener(clickListener_OnClickListener);
    binding.icLock.setOnClickListener(clickListener_OnClickListener);
    binding.icEye.setOnClickListener(clickListener_OnClickListener);
  }

  @Override
  public void unbind(EditorMenuTextItemView view) {
    // Clears only what setClickListener holds; the listeners set with setOnClickListener stay
    // until the next bind replaces them.
    view.setClickListener(null);
  }

  @Override
  public View buildView(ViewGroup parent) {
    EditorMenuTextItemView view = new EditorMenuTextItemView(parent.getContext(), null);
    // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the row is full width and as tall as its content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
    return view;
  }

  @Override
  public int getViewType() {
    // 0: Epoxy gives each model class its own view type.
    return 0;
  }

  @Override
  protected int getDefaultLayout() {
    // buildView makes the view and getViewType does not use the layout, so no layout id is ever
    // needed.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Taking every span makes the row full width in a grid.
    return totalSpanCount;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EditorMainMenuTextItemModel) || !super.equals(o)) return false;
    EditorMainMenuTextItemModel that = (EditorMainMenuTextItemModel) o;
    // The listener counts only as set or unset, so a new listener object on each build does not
    // make Epoxy rebind an unchanged row.
    return (item != null ? item.equals(that.item) : that.item == null) && locked == that.locked
        && eyeShow == that.eyeShow
        && (clickListener_OnClickListener == null) == (that.clickListener_OnClickListener == null);
  }

  @Override
  public int hashCode() {
    // Matches equals: the listener adds only 1 or 0.
    int result = super.hashCode() * 31 + (item != null ? item.hashCode() : 0);
    result = 31 * result + (locked ? 1 : 0);
    result = 31 * result + (eyeShow ? 1 : 0);
    return 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
  }
}
