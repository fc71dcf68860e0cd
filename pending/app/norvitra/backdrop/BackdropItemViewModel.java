/*
 * Describes one backdrop tile for an Epoxy list: it holds a ClothItem, a selection flag and a
 * click listener, builds a BackdropItemView in code and passes the values on to it. Epoxy calls
 * handlePreBind, then bind (full, or partial against the previous model), then handlePostBind.
 * handlePostBind reads what bind stored on the view, applies it to the child views and starts a
 * Coil image load. addTo registers the model with the controller, and both validation calls
 * compare against the state it had then. unbind clears only the listener field on the view.
 */
package app.norvitra.backdrop;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.google.android.material.imageview.ShapeableImageView;

import coil.request.ImageRequest;

import ixvelio.app.remove.R;
import ixvelio.app.remove.norvitra.data.ClothItem;

import coil.Coil;
import coil.ImageLoader;

/**
 * Epoxy model for BackdropItemView. Click listeners are compared only by whether they are null, in
 * equals, hashCode and partial bind alike.
 */
public final class BackdropItemViewModel extends EpoxyModel implements GeneratedModel {
    /**
     * Compared with ClothItem.equals in equals and in the partial bind, so that method decides
     * whether a new item leads to a setItem call.
     */
    public ClothItem item = null;
    public boolean itemSelected = false;
    public View.OnClickListener clickListener = null;

    @Override
    public final void addTo(EpoxyController controller) {
        controller.addInternal(this);
        // Registers with the controller before the debug check runs.
        addWithDebugValidation(controller);
    }

    @Override
    public final void bind(Object obj) {
        // The full bind stores all three values on the view without touching its children;
        // handlePostBind turns them into view state afterwards.
        BackdropItemView backdropItemView = (BackdropItemView) obj;
        backdropItemView.setClickListener(this.clickListener);
        backdropItemView.setItemSelected(this.itemSelected);
        backdropItemView.setItem(this.item);
    }

    /**
     * Pushes only values that differ from the previous model. Swapping one non-null listener for
     * another sets nothing here.
     */
    @Override
    public final void bind(Object obj, EpoxyModel previouslyBoundModel) {
        BackdropItemView backdropItemView = (BackdropItemView) obj;
        // A null previous model, or one of another class, fails this check, so every value is
        // pushed as in the full bind.
        if (!(previouslyBoundModel instanceof BackdropItemViewModel)) {
            backdropItemView.setClickListener(this.clickListener);
            backdropItemView.setItemSelected(this.itemSelected);
            backdropItemView.setItem(this.item);
            return;
        }
        BackdropItemViewModel backdropItemViewModel = (BackdropItemViewModel) previouslyBoundModel;
        View.OnClickListener onClickListener = this.clickListener;
        if ((onClickListener == null) != (backdropItemViewModel.clickListener == null)) {
            backdropItemView.setClickListener(onClickListener);
        }
        boolean selected = this.itemSelected;
        if (selected != backdropItemViewModel.itemSelected) {
            backdropItemView.setItemSelected(selected);
        }
        // Example: with previous item X and this item null, the first branch is skipped and the
        // else branch finds X non-null, so setItem(null) runs; two null items, or two equal ones,
        // return before it.
        if (this.item != null) {
            if (this.item.equals(backdropItemViewModel.item)) {
                return;
            }
        } else if (backdropItemViewModel.item == null) {
            return;
        }
        backdropItemView.setItem(this.item);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        BackdropItemView backdropItemView = new BackdropItemView(viewGroup.getContext());
        // -2 is WRAP_CONTENT in both dimensions.
        backdropItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return backdropItemView;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BackdropItemViewModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        BackdropItemViewModel that = (BackdropItemViewModel) o;
        // Null-safe item comparison: two null items count as equal, but a null item against a
        // non-null one does not.
        if (this.item != null ? !this.item.equals(that.item) : that.item != null) {
            return false;
        }
        if (this.itemSelected != that.itemSelected) {
            return false;
        }
        return (this.clickListener == null) == (that.clickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so this model has no layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans the full row in a grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void handlePostBind(Object obj, int position) {
        BackdropItemView backdropItemView = (BackdropItemView) obj;
        // Throws if the model was mutated during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // The same flag drives four child views: three through their selected state and the check
        // mark through its visibility.
        backdropItemView.getBinding().itemContainer.setSelected(backdropItemView.itemSelected);
        backdropItemView.getBinding().icon.setSelected(backdropItemView.itemSelected);
        ImageView imageView = backdropItemView.getBinding().icCheck;
        Intrinsics.checkNotNullExpressionValue(imageView, "icCheck");
        // 0 is VISIBLE and 8 is GONE, so the check mark shows only when selected.
        imageView.setVisibility(backdropItemView.itemSelected ? 0 : 8);
        backdropItemView.getBinding().viewOverlay.setSelected(backdropItemView.itemSelected);
        ProgressBar progressBar = backdropItemView.getBinding().loadingProgress;
        Intrinsics.checkNotNullExpressionValue(progressBar, "loadingProgress");
        // Shown again on every bind, before any load starts.
        progressBar.setVisibility(0);
        // With a null item no request is made, so the spinner shown above stays visible and the
        // icon keeps whatever image it had.
        ClothItem item = backdropItemView.getItem();
        if (item != null) {
            ShapeableImageView shapeableImageView = backdropItemView.getBinding().icon;
            ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
            ImageRequest.Builder downloadRequestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
            ClothItem item2 = backdropItemView.getItem();
            // item2 is the same non-null item checked above, so only getImageUrl can make imageUrl
            // null here.
            String imageUrl = item2 != null ? item2.getImageUrl() : null;
            // A null URL leaves the request data null.
            downloadRequestBuilder.data(imageUrl != null ? Uri.parse(imageUrl) : null);
            downloadRequestBuilder.target(shapeableImageView);
            downloadRequestBuilder.placeholder(R.drawable.ic_silverai_place_holder);
            downloadRequestBuilder.listener(new ImageLoadListener(backdropItemView, 0));
            // Coil loads asynchronously and writes the result into the icon target; this call
            // returns at once, before the listener fires.
            imageLoader.enqueue(downloadRequestBuilder.build());
        }
        // The listener goes on the container, not on BackdropItemView itself.
        backdropItemView.getBinding().itemContainer.setOnClickListener(backdropItemView.getClickListener());
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        BackdropItemView backdropItemView = (BackdropItemView) obj;
        // The same check as in handlePostBind, run earlier so that a change made after addTo is
        // caught before bind copies any values.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        // 28629151 is 31^5. For example, with a super hash of 0, a null item, selected true and a
        // listener set, the result is ((0 + 0) * 31 + 1) * 31 + 1 = 32.
        int result = super.hashCode() * 28629151;
        return ((result + (this.item != null ? this.item.hashCode() : 0)) * 31 + (this.itemSelected ? 1 : 0)) * 31
                + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel id(long id) {
        // Overridden only to return this model, typed as EpoxyModel, for call chaining.
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // Prints the listener's own toString, although equals looks only at whether the listener
        // is null.
        return "BackdropItemViewModel_{item_ClothItem=" + this.item + ", itemSelected_Boolean=" + this.itemSelected
                + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    /**
     * Clears only the stored field; the container keeps the listener set in handlePostBind until a
     * later post-bind sets it again.
     */
    @Override
    public final void unbind(Object obj) {
        ((BackdropItemView) obj).setClickListener(null);
    }
}
