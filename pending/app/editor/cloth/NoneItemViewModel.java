/*
 * An Epoxy model for the tile with no cloth item, built in code as NoneItemView and carrying only
 * a selected flag and a click listener. Calls follow the same order as the cloth model: bind
 * copies the two fields onto the view, and handlePostBind applies the selected state and listener
 * to the binding's root. equals and hashCode cover the selected flag and only whether a listener
 * is present.
 */
package app.editor.cloth;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.viewbinding.NoneItemViewBinding;

public final class NoneItemViewModel extends EpoxyModel implements GeneratedModel {
  public boolean itemSelected;

  public View.OnClickListener clickListener;

  @Override
  public final View buildView(ViewGroup parent) {
    NoneItemView view = new NoneItemView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public final int getDefaultLayout() {
    // Always throws, because the view comes from buildView rather than from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
    NoneItemView view = (NoneItemView) object;
    // Fails when the model was changed after being added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void bind(Object object) {
    NoneItemView view = (NoneItemView) object;
    view.setClickListener(clickListener);
    view.setItemSelected(itemSelected);
  }

  @Override
  public final void bind(Object object, EpoxyModel previousModel) {
    NoneItemView view = (NoneItemView) object;
    // Without a previous NoneItemViewModel both fields are copied. Otherwise each is copied only
    // if it differs, and the listener counts as different only when it switches between null and
    // non-null.
    if (!(previousModel instanceof NoneItemViewModel)) {
      view.setClickListener(clickListener);
      view.setItemSelected(itemSelected);
      return;
    }
    NoneItemViewModel that = (NoneItemViewModel) previousModel;
    if ((clickListener == null) != (that.clickListener == null)) {
      view.setClickListener(clickListener);
    }
    if (itemSelected != that.itemSelected) {
      view.setItemSelected(itemSelected);
    }
  }

  @Override
  public final void unbind(Object object) {
    NoneItemView view = (NoneItemView) object;
    view.setClickListener(null);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    // Adds the model and then registers it for Epoxy's debug validation of later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePostBind(Object object, int position) {
    NoneItemView view = (NoneItemView) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    NoneItemViewBinding binding = view.binding;
    // The root carries both the selected state and tap handling for the whole tile.
    binding.root.setSelected(view.itemSelected);
    binding.root.setOnClickListener(view.clickListener);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoneItemViewModel)) {
      return false;
    }
    // EpoxyModel's base comparison runs first, and only then are the selected flag and listener
    // presence compared.
    if (!super.equals(o)) {
      return false;
    }
    NoneItemViewModel that = (NoneItemViewModel) o;
    if (itemSelected != that.itemSelected) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151;
    // With base hash 0, unselected and a listener set, the result goes 0, then 31*0+1 = 1.
    // Selected with no listener gives 31*1+0 = 31.
    result = result + (itemSelected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "NoneItemViewModel_{"
        + "itemSelected_Boolean=" + itemSelected
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count gives this tile a whole row in a grid.
    return totalSpanCount;
  }

  @Override
  public final int getViewType() {
    return 0;
  }
}
