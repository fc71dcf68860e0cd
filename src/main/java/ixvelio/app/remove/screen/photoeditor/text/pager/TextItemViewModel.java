/*
 * An Epoxy model for one text-style row. It carries a style item and an optional click listener,
 * builds a TextItemView in code, and copies both values onto the view in bind. After bind,
 * handlePostBind styles the text view from the item and attaches the listener. Equality, hashing
 * and the diffing bind compare the item with equals and the listener only by whether it is
 * present, and Epoxy relies on these to decide whether a row must be redrawn.
 */
package ixvelio.app.remove.screen.photoeditor.text.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder;

import app.editor.util.TextStylesKt;

public final class TextItemViewModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 0 records that item(...) was called, which addTo requires.
     */
    public final BitSet setFlags = new BitSet(2);
    public WrappedEpoxyModelClickListener clickListener = null;
    public TextStyleBuilder item;

    @Override
    public final void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // The check runs after the model has been added, so a missing item throws
        // IllegalStateException at that point.
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    public final TextItemViewModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public final TextItemViewModel item(TextStyleBuilder item) {
        this.setFlags.set(0);
        // onMutation runs before the change so that Epoxy can reject edits to a model already
        // added to a controller.
        onMutation();
        this.item = item;
        return this;
    }

    public final TextItemViewModel onClick(OnModelClickListener listener) {
        onMutation();
        // Wrapping lets Epoxy pass the model and its position to the listener; null clears it.
        this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener(listener);
        return this;
    }

    @Override
    public final void bind(Object obj) {
        TextItemView textItemView = (TextItemView) obj;
        textItemView.setClickListener(this.clickListener);
        textItemView.setItem(this.item);
    }

    // Only pushes the values that differ from the previously bound model.
    @Override
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        TextItemView textItemView = (TextItemView) obj;
        // With no previous model of this type, every value is pushed, the same as in the
        // single-argument bind.
        if (!(epoxyModel instanceof TextItemViewModel)) {
            textItemView.setClickListener(this.clickListener);
            textItemView.setItem(this.item);
        } else {
            TextItemViewModel textItemViewModel = (TextItemViewModel) epoxyModel;
            WrappedEpoxyModelClickListener listener = this.clickListener;
            // The listener is re-set only when it goes from present to absent or back, so swapping
            // one non-null listener for another does not push it here.
            if ((listener == null) != (textItemViewModel.clickListener == null)) {
                textItemView.setClickListener(listener);
            }
            TextStyleBuilder textStyleBuilder = this.item;
            TextStyleBuilder previousItem = textItemViewModel.item;
            // The item is compared with equals, and two nulls count as equal, so an equal but
            // distinct builder is not set again.
            if (textStyleBuilder != null ? !textStyleBuilder.equals(previousItem) : previousItem != null) {
                textItemView.setItem(this.item);
            }
        }
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        TextItemView textItemView = new TextItemView(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row takes the full width and a height
        // that fits the text.
        textItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return textItemView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextItemViewModel) || !super.equals(obj)) {
            return false;
        }
        TextItemViewModel textItemViewModel = (TextItemViewModel) obj;
        textItemViewModel.getClass();
        TextStyleBuilder textStyleBuilder = this.item;
        if (textStyleBuilder != null ? !textStyleBuilder.equals(textItemViewModel.item) : textItemViewModel.item != null) {
            return false;
        }
        // Listeners count as equal when both are set or both are null, which matches the 1-or-0
        // term in hashCode.
        return (this.clickListener == null) == (textItemViewModel.clickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout id to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes each item fill a whole row of a grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void handlePostBind(Object obj, final int i) {
        final TextItemView textItemView = (TextItemView) obj;
        // Throws if the model's hash changed after it was added, which catches edits made during
        // bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        TextView textView = textItemView.binding.captionText;
        Intrinsics.checkNotNullExpressionValue(textView, "text");
        // Styles the bound text view from the item that bind put on the view.
        TextStylesKt.applyTextStyle(textView, textItemView.getItem());
        // The stored listener, possibly null, becomes the click listener for the whole row.
        textItemView.setOnClickListener(textItemView.getClickListener());
    }

    @Override
    public final void handlePreBind(final EpoxyViewHolder epoxyViewHolder, final Object obj, final int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final int hashCode() {
        // Example: a super hash of 2, an item hash of 5 and a set listener give (2 × 28629151 + 5)
        // × 31 + 1 = 1775007518. Larger values wrap around under int arithmetic.
        int hashCode = (super.hashCode() + 0) * 28629151;
        TextStyleBuilder textStyleBuilder = this.item;
        return ((hashCode + (textStyleBuilder != null ? textStyleBuilder.hashCode() : 0)) * 31) + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel id(final long j) {
        super.id(j);
        return this;
    }

    @Override
    public final String toString() {
        return "TextItemViewModel_{item_TextStyleBuilder=" + this.item + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    /**
     * Clears only the listener stored on the view, and leaves the item in place.
     */
    @Override
    public final void unbind(Object obj) {
        ((TextItemView) obj).setClickListener(null);
    }
}
