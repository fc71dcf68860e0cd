/*
 * Adapts one StockCollectionItem to a full-width StockCollectionItemView in an Epoxy list. The
 * setters store values on the model and mark it as changed. addTo rejects the model unless
 * item(...) was called. During binding, bind copies the item and the click listener onto the view.
 * handlePostBind runs after it and reads them back to show the title, start a Coil load of the
 * preview URL into the avatar, and attach the listener. equals and hashCode cover the base state,
 * the item, and whether a listener is present; Epoxy's diffing depends on them.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.BitSet;

import ixvelio.app.remove.R;
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem;

import coil.request.ImageRequest;

import coil.Coil;
import coil.ImageLoader;

public final class StockCollectionItemModel extends EpoxyModel<StockCollectionItemView>
        implements GeneratedModel<StockCollectionItemView> {

    /**
     * Must be set before addTo. Passing null still counts as set, but bind would then throw in
     * StockCollectionItemView.setItem, which rejects null.
     */
    public StockCollectionItem item;

    /**
     * Wraps the model-level listener so the view can take it as a plain View.OnClickListener. Null
     * means the item has no click handling.
     */
    public WrappedEpoxyModelClickListener clickListener = null;

    @Override
    public final void handlePreBind(final EpoxyViewHolder epoxyViewHolder, final StockCollectionItemView stockCollectionItemView, final int i) {
        // Checks that no setter changed the model between adding it to the controller and binding
        // it at position i.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    public final StockCollectionItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public final StockCollectionItemModel item(StockCollectionItem item) {
        // Sets bit 0, which addTo checks. onMutation runs before the assignment so Epoxy can flag
        // a change made after the model was added.
        requiredFields.set(0);
        onMutation();
        this.item = item;
        return this;
    }

    public final StockCollectionItemModel clickListener(
            com.airbnb.epoxy.OnModelClickListener<StockCollectionItemModel, StockCollectionItemView> listener) {
        onMutation();
        // The wrapper is rebuilt on every call, so equals cannot compare listeners by identity and
        // compares only their presence.
        this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener(listener);
        return this;
    }

    @Override
    public final void handlePostBind(final StockCollectionItemView stockCollectionItemView, final int i) {
        /*
          So that state hasn't changed during binding.
         */
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        // Reads the item back from the view rather than from this model, so bind must already have
        // stored it; getItem throws otherwise.
        stockCollectionItemView.binding.nameText.setText(
                stockCollectionItemView.getItem().getTitle());

        ShapeableImageView shapeableImageView = stockCollectionItemView.binding.avatar;
        // Throws at once if the binding has no avatar view, instead of passing null to Coil as the
        // target.
        Intrinsics.checkNotNullExpressionValue(shapeableImageView, "image");
        String previewUrl = stockCollectionItemView.getItem().getPreviewUrl();

        // Every post-bind enqueues a new request on the Coil loader for this context. The
        // placeholder is shown until the preview URL loads into the avatar.
        ImageLoader load = Coil.imageLoader(shapeableImageView.getContext());
        ImageRequest.Builder builder =
                new ImageRequest.Builder(shapeableImageView.getContext());
        builder.data(previewUrl);
        builder.target(shapeableImageView);
        builder.placeholder(R.drawable.ic_image_place_holder);
        load.enqueue(builder.build());

        // Applies the listener that bind stored. When it is null, the recycled view drops any
        // handler left from an earlier item.
        stockCollectionItemView.setOnClickListener(stockCollectionItemView.getClickListener());
    }

    @Override
    public final void bind(final StockCollectionItemView stockCollectionItemView) {
        // Full bind, used when no comparable previous model exists. Both fields are copied
        // unconditionally.
        stockCollectionItemView.setClickListener(clickListener);
        stockCollectionItemView.setItem(item);
    }

    @Override
    public final void bind(final StockCollectionItemView stockCollectionItemView, final EpoxyModel<?> epoxyModel) {
        // A previous model of another type can't be diffed, so the code falls back to the full
        // bind.
        if (!(epoxyModel instanceof StockCollectionItemModel)) {
            bind(stockCollectionItemView);
            return;
        }
        StockCollectionItemModel that = (StockCollectionItemModel) epoxyModel;
        // The listener is compared only by whether it is null, the same way equals does.
        if ((clickListener == null) != (that.clickListener == null)) {
            stockCollectionItemView.setClickListener(clickListener);
        }

        // Null-safe comparison: two nulls count as equal; otherwise item.equals decides whether
        // the view needs the new item.
        if ((item != null ? !item.equals(that.item) : that.item != null)) {
            stockCollectionItemView.setItem(item);
        }
    }

    @Override
    public final void unbind(final StockCollectionItemView stockCollectionItemView) {
        // Clears only the listener, so the recycled view holds no callback from this model; the
        // item stays until the next bind replaces it.
        stockCollectionItemView.setClickListener(null);
    }

    @Override
    public final View buildView(final ViewGroup parent) {
        Context context = parent.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        // Built in code with no AttributeSet, at full width and content height.
        View result = new StockCollectionItemView(context, null);
        result.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return result;
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so this model has no layout resource to report.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        // A zero view type lets Epoxy derive the type from the model class.
        return 0;
    }

    @Override
    public final int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        // Always fills the whole row. With 3 total spans, 3 is returned whatever the position or
        // item count.
        return totalSpanCount;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StockCollectionItemModel)) {
            return false;
        }
        // The base comparison covers Epoxy's own state, such as the id, before this model's fields
        // are checked.
        if (!super.equals(o)) {
            return false;
        }
        StockCollectionItemModel that = (StockCollectionItemModel) o;

        if ((item != null ? !item.equals(that.item)
                : that.item != null))
            return false;
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int __result = super.hashCode() * 28629151;
        // Example: super.hashCode() 2, item null, listener set gives 2*28629151 = 57258302, then
        // 57258302*31+1 = 1775007363; larger values wrap in int arithmetic.
        __result = __result + (item != null ? item.hashCode() : 0);
        return 31 * __result + (clickListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "StockCollectionItemViewModel_{"
                + "item_StockCollectionItem=" + item
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString();
    }

    /**
     * Room for two bits, but only bit 0 is ever set by item(...) and read by addTo.
     */
    public final BitSet requiredFields = new BitSet(2);

    @Override
    public final void addTo(final EpoxyController epoxyController) {
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);

        // The check runs after the model has been added. It records only that item(...) was
        // called, not that the value was non-null.
        if (!requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    @Override
    public final EpoxyModel<StockCollectionItemView> id(long id) {
        // Returns the base type, so chaining after id(long) loses this model's own setters.
        super.id(id);
        return this;
    }
}
