/*
 * Describes one adjustment menu item for Epoxy. It builds an AdjustItemView in code and copies its
 * title, icon, selected flag and click listener into that view's fields during bind. Then
 * handlePostBind pushes those fields into the view's binding: the image, text, selected state,
 * root click listener and tint. Rebinding against an earlier model of the same type only touches
 * the fields that changed. equals and hashCode compare the listener by whether it is null, not by
 * identity.
 */
package ixvelio.app.remove.screen.photoeditor.adjustment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import app.viewbinding.AdjustmentItemBinding;

import ixvelio.app.remove.R;

public final class AdjustItemEpoxyModel extends EpoxyModel implements GeneratedModel {
    public java.lang.String title;
    /**
     * addTo checks only bit 0 of this set; nothing in this class sets it.
     */
    public final java.util.BitSet assignedProperties = new java.util.BitSet(4);
    public int icon = 0;
    public boolean itemSelected = false;
    public android.view.View.OnClickListener clickListener = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // A model added without a title fails here, after addWithDebugValidation has already run.
        if (!this.assignedProperties.get(0)) {
            throw new java.lang.IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public final void bind(java.lang.Object obj) {
        AdjustItemView view = (AdjustItemView) obj;
        view.setIcon(this.icon);
        view.setClickListener(this.clickListener);
        view.setItemSelected(this.itemSelected);
        view.setTitle(this.title);
    }

    @Override
    public final void bind(java.lang.Object obj, EpoxyModel previouslyBoundModel) {
        AdjustItemView view = (AdjustItemView) obj;
        // A previous model of another type gives no baseline, so every field is set.
        if (!(previouslyBoundModel instanceof AdjustItemEpoxyModel)) {
            view.setIcon(this.icon);
            view.setClickListener(this.clickListener);
            view.setItemSelected(this.itemSelected);
            view.setTitle(this.title);
        } else {
            AdjustItemEpoxyModel previous = (AdjustItemEpoxyModel) previouslyBoundModel;
            int icon = this.icon;
            if (icon != previous.icon) {
                view.setIcon(icon);
            }
            View.OnClickListener clickListener = this.clickListener;
            // Only a switch between null and non-null reaches the view, which matches how equals
            // compares listeners.
            if ((clickListener == null) != (previous.clickListener == null)) {
                view.setClickListener(clickListener);
            }
            boolean itemSelected = this.itemSelected;
            if (itemSelected != previous.itemSelected) {
                view.setItemSelected(itemSelected);
            }
            String title = this.title;
            String previousTitle = previous.title;
            // This is a null-safe string comparison, so the title is set again only when it really
            // differs.
            if (title != null ? !title.equals(previousTitle) : previousTitle != null) {
                view.setTitle(this.title);
            }
        }
    }

    @Override
    public final android.view.View buildView(android.view.ViewGroup viewGroup) {
        AdjustItemView view = new AdjustItemView(viewGroup.getContext());
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        view.setLayoutParams(new android.view.ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AdjustItemEpoxyModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AdjustItemEpoxyModel adjustItemEpoxyModel = (AdjustItemEpoxyModel) obj;
        Objects.requireNonNull(adjustItemEpoxyModel);
        String title = this.title;
        if (title == null ? adjustItemEpoxyModel.title != null : !title.equals(adjustItemEpoxyModel.title)) {
            return false;
        }
        if (this.icon != adjustItemEpoxyModel.icon) {
            return false;
        }
        if (this.itemSelected != adjustItemEpoxyModel.itemSelected) {
            return false;
        }
        return (this.clickListener == null) == (adjustItemEpoxyModel.clickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // The view comes from buildView, so there is no layout resource to return.
        throw new java.lang.UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so in a grid each item fills a whole row.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void handlePostBind(java.lang.Object obj, int position) {
        AdjustItemView view = (AdjustItemView) obj;
        // Throws if this model was changed while it was being bound.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Chỉ đặt icon khi có resource hợp lệ
        Number number = (view.icon > 0) ? view.icon : null;
        AdjustmentItemBinding binding = view.binding;
        if (number != null) {
            binding.icon.setImageResource(number.intValue());
        }
        // getTitle throws if no title was ever set on the view.
        String title = view.getTitle();
        binding.title.setText(title);
        boolean selected = view.itemSelected;
        android.view.View root = binding.getRoot();
        root.setSelected(selected);
        root.setOnClickListener(view.clickListener);
        // A selected item is tinted blue_500, and any other item ink_500.
        int color = view.itemSelected ? R.color.blue_500 : R.color.ink_500;
        android.content.Context context = view.getContext();
        int colorValue = ContextCompat.getColor(context, color);
        binding.icon.setColorFilter(colorValue);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, java.lang.Object obj, int position) {
        AdjustItemView view = (AdjustItemView) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        // Mixes the base model's hash with each field in the same order equals checks them.
        int result = super.hashCode() * 28629151;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + this.icon) * 31;
        result = (result + (this.itemSelected ? 1 : 0)) * 31;
        // The listener adds 1 when present and 0 when absent, which keeps the hash consistent with
        // equals.
        return result + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final java.lang.String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AdjustItemViewModel_{title_String=");
        builder.append(this.title);
        builder.append(", icon_Int=");
        builder.append(this.icon);
        builder.append(", itemSelected_Boolean=");
        builder.append(this.itemSelected);
        builder.append(", clickListener_OnClickListener=");
        builder.append(this.clickListener);
        builder.append("}");
        builder.append(super.toString());
        return builder.toString();
    }

    /**
     * Clears only the listener field on the view. The root view keeps the listener set in
     * handlePostBind until the next post-bind.
     */
    @Override
    public final void unbind(java.lang.Object obj) {
        ((AdjustItemView) obj).setClickListener(null);
    }
}
