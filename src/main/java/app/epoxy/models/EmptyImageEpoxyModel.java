/*
 * Describes the add-photo tile in an Epoxy list; its only state is the click listener.
 * createNewHolder supplies AddPhotoViewBindings, and bind reads that holder's add-photo layout
 * through its first delegated property and attaches the listener to it. Equality and hashing use
 * the base model plus only whether a listener is set. The clickListener setter calls onMutation,
 * so a model already added to a controller is not changed unnoticed.
 */
package app.epoxy.models;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.reflect.KProperty;

import ixvelio.app.remove.R;

public final class EmptyImageEpoxyModel extends EpoxyModelWithHolder<EpoxyHolder> implements GeneratedModel {
    /**
     * Set through clickListener below; null leaves the add-photo layout without a click handler
     * after bind.
     */
    public View.OnClickListener clickListener;

    @Override
    public final void bind(EpoxyHolder holder) {
        // The cast holds because createNewHolder creates AddPhotoViewBindings. The check that
        // follows rejects a null holder and names the parameter.
        AddPhotoViewBindings addPhotoViewBindings = (AddPhotoViewBindings) holder;
        Intrinsics.checkNotNullParameter(addPhotoViewBindings, "holder");
        // Index 0 must stay paired with addPhotoView in the holder's delegated property array. The
        // click goes on that LinearLayout, not on the item root.
        KProperty[] kPropertyArr = AddPhotoViewBindings.$$delegatedProperties;
        ((LinearLayout) addPhotoViewBindings.addPhotoView.getValue(addPhotoViewBindings, kPropertyArr[0])).setOnClickListener(this.clickListener);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo, so the hooks below can report a model changed after it was
        // added.
        addWithDebugValidation(controller);
    }

    @Override
    public final EpoxyHolder createNewHolder(android.view.ViewParent parent) {
        return new AddPhotoViewBindings();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyImageEpoxyModel) || !super.equals(obj)) {
            return false;
        }
        EmptyImageEpoxyModel emptyImageEpoxyModel = (EmptyImageEpoxyModel) obj;
        emptyImageEpoxyModel.getClass();
        // Listeners are compared only by whether they are set.
        return (this.clickListener == null) == (emptyImageEpoxyModel.clickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.view_empty_image_layout;
    }

    @Override
    public final void handlePostBind(Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        // Only whether a listener is set is mixed in, as 1 or 0, keeping the hash consistent with
        // equals.
        return (super.hashCode() * 28629151) + (this.clickListener == null ? 0 : 1);
    }

    @Override
    public final EmptyImageEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // Produces, for example, EmptyImageEpoxyModel_{clickListener=null} followed by the base
        // model's string.
        StringBuilder sb = new StringBuilder("EmptyImageEpoxyModel_{clickListener=");
        sb.append(this.clickListener);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(EpoxyHolder obj) {
    }

    // Builder setters in the style of Epoxy's generated models, each returning this model.
    @Override
    public EmptyImageEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EmptyImageEpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EmptyImageEpoxyModel spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /** Wraps the listener the way generated models do: it gets this model and the clicked view. */
    public EmptyImageEpoxyModel clickListener(final com.airbnb.epoxy.OnModelClickListener<EmptyImageEpoxyModel, com.airbnb.epoxy.EpoxyHolder> listener) {
        // onMutation runs before the field changes, so Epoxy can refuse edits to a model already
        // in a controller.
        onMutation();
        this.clickListener = listener == null ? null : new com.airbnb.epoxy.WrappedEpoxyModelClickListener(listener);
        return this;
    }
}
