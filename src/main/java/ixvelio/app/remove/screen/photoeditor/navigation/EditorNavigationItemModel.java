/*
 * Epoxy model that shows one editor tool in the navigation strip. Chained setters record the tool,
 * its selected flag and a click listener, each first calling onMutation, and addTo refuses a model
 * whose tool was never set. Binding copies the values onto an EditorNavigationItemView; on a
 * rebind it copies only the fields that differ from the previous model. handlePostBind then draws
 * the title, icon, colour and listener from the view's state. Equality and hash look only at
 * whether a listener exists, not at which one.
 */
package ixvelio.app.remove.screen.photoeditor.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import androidx.core.content.ContextCompat;

import java.util.BitSet;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;

import app.viewbinding.CompactItemBinding;

public final class EditorNavigationItemModel extends EpoxyModel implements GeneratedModel {

    public EditorTool item_EditorTool;
    /**
     * Records which required setters ran; only bit 0, for item, is ever set or checked.
     */
    public final BitSet assignedFields_EpoxyGeneratedModel = new BitSet(3);

    public boolean itemSelected_Boolean = false;

    public View.OnClickListener onClickListener_OnClickListener = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Fails when item() was never called. item(null) still sets the bit, and bind then fails
        // in setItem's null check.
        if (!assignedFields_EpoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    public final EditorNavigationItemModel item(EditorTool item) {
        assignedFields_EpoxyGeneratedModel.set(0);
        // onMutation runs before the write so Epoxy can reject changes to a model already added to
        // a controller.
        onMutation();
        item_EditorTool = item;
        return this;
    }

    public final EditorNavigationItemModel itemSelected(boolean itemSelected) {
        onMutation();
        itemSelected_Boolean = itemSelected;
        return this;
    }

    public final EditorNavigationItemModel clickListener(View.OnClickListener listener) {
        onMutation();
        onClickListener_OnClickListener = listener;
        return this;
    }

    @Override
    public final void bind(Object object) {
        EditorNavigationItemView view = (EditorNavigationItemView) object;
        view.setClickListener(onClickListener_OnClickListener);
        view.setItemSelected(itemSelected_Boolean);
        view.setItem(item_EditorTool);
    }

    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        EditorNavigationItemView view = (EditorNavigationItemView) object;
        // With no previous model of this type, every field is pushed to the view.
        if (!(previousModel instanceof EditorNavigationItemModel)) {
            view.setClickListener(onClickListener_OnClickListener);
            view.setItemSelected(itemSelected_Boolean);
            view.setItem(item_EditorTool);
            return;
        }
        EditorNavigationItemModel that = (EditorNavigationItemModel) previousModel;
        // Listeners are compared by presence only, so replacing one non-null listener with another
        // is not pushed to the view on a diff bind.
        if ((onClickListener_OnClickListener == null) != (that.onClickListener_OnClickListener == null)) {
            view.setClickListener(onClickListener_OnClickListener);
        }
        if (itemSelected_Boolean != that.itemSelected_Boolean) {
            view.setItemSelected(itemSelected_Boolean);
        }
        // Null-safe equality on the tool; setItem runs only when the tool changed.
        if (item_EditorTool != null ? !item_EditorTool.equals(that.item_EditorTool) : that.item_EditorTool != null) {
            view.setItem(item_EditorTool);
        }
    }

    @Override
    public final View buildView(ViewGroup parent) {
        Context context = parent.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        EditorNavigationItemView view = new EditorNavigationItemView(context, null);
        // -2 is WRAP_CONTENT for both width and height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EditorNavigationItemModel)) {
            return false;
        }
        // The base class compares Epoxy's own fields, such as the id, first.
        if (!super.equals(o)) {
            return false;
        }
        EditorNavigationItemModel that = (EditorNavigationItemModel) o;
        if (this.item_EditorTool != null ? !this.item_EditorTool
                .equals(that.item_EditorTool) : that.item_EditorTool != null) {
            return false;
        }
        if (this.itemSelected_Boolean != that.itemSelected_Boolean) {
            return false;
        }
        return (onClickListener_OnClickListener == null) == (that.onClickListener_OnClickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // The view is built in code by buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes the full row when placed in a grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void handlePostBind(Object object, int position) {
        EditorNavigationItemView view = (EditorNavigationItemView) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Selected items use blue_500 text; all others use ink_500.
        int colorRes = view.itemSelected ? R.color.blue_500 : R.color.ink_500;
        CompactItemBinding binding = view.binding;
        // This reads the view rather than the model, so getItem throws if no item was ever set on
        // the view.
        binding.text.setText(view.getItem().title);
        ImageView icon = binding.image;
        Intrinsics.checkNotNullExpressionValue(icon, "icon");
        // The icon shows only for the selected item; GONE also frees the icon's space.
        icon.setVisibility(view.itemSelected ? View.VISIBLE : View.GONE);
        Context context = view.getContext();
        int color = ContextCompat.getColor(context, colorRes);
        binding.text.setTextColor(color);
        icon.setImageResource(view.getItem().iconRes);
        binding.container.setSelected(view.itemSelected);
        View.OnClickListener clickListener = view.clickListener;
        // A null listener clears any earlier click handler on the root view.
        binding.getRoot().setOnClickListener(clickListener);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        // Adds the item's hash, then mixes in 1 or 0 for selected and 1 or 0 for listener
        // presence. For example, with a null item, an unselected state and a listener, the result
        // is super.hashCode()*28629151*961 + 1, with int overflow wrapping.
        int result = super.hashCode() * 28629151;
        result = result + (item_EditorTool != null ? item_EditorTool.hashCode() : 0);
        result = 31 * result + (itemSelected_Boolean ? 1 : 0);
        result = 31 * result + (onClickListener_OnClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // The labels read EditorNavigationItemViewModel_ and clickListener_OnClickListener rather
        // than the exact field names.
        return "EditorNavigationItemViewModel_{item_EditorTool=" + item_EditorTool + ", itemSelected_Boolean=" + itemSelected_Boolean + ", clickListener_OnClickListener=" + onClickListener_OnClickListener + "}" + super.toString();
    }

    /**
     * Clears only the view's stored listener. The root view keeps the handler set in
     * handlePostBind until the next bind.
     */
    @Override
    public final void unbind(Object object) {
        ((EditorNavigationItemView) object).setClickListener(null);
    }
}
