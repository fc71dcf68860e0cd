/*
 * Describes a camera tile in an Epoxy list whose only state is a click listener. createNewHolder
 * supplies a RootViewHolder, and bind attaches the listener to that holder's root, which is the
 * whole item view. equals and hashCode depend on the base model and only on whether a listener is
 * present. clickListener goes through onMutation, so the add-time and bind-time state checks stay
 * valid.
 */
package app.epoxy.models;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ixvelio.app.remove.R;

public final class CameraEpoxyModel extends EpoxyModelWithHolder<EpoxyHolder> implements GeneratedModel {
    /**
     * Set through clickListener below. bind puts it on the item's root; null leaves the view with
     * no click handler.
     */
    public View.OnClickListener clickListener;

    @Override
    public final void bind(EpoxyHolder holder) {
        // The cast relies on createNewHolder returning RootViewHolder. root is null only if the
        // holder's bindView has not run, and that case is reported as an uninitialized root.
        RootViewHolder rootViewHolder = (RootViewHolder) holder;
        Intrinsics.checkNotNullParameter(rootViewHolder, "holder");
        View view = rootViewHolder.root;
        if (view != null) {
            view.setOnClickListener(this.clickListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo; the pre- and post-bind hooks then compare the model against its
        // state at the moment it was added.
        addWithDebugValidation(controller);
    }

    @Override
    public final EpoxyHolder createNewHolder(android.view.ViewParent parent) {
        return new RootViewHolder();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CameraEpoxyModel) || !super.equals(obj)) {
            return false;
        }
        CameraEpoxyModel cameraEpoxyModel = (CameraEpoxyModel) obj;
        cameraEpoxyModel.getClass();
        // Listeners are compared only by whether they are set.
        return (this.clickListener == null) == (cameraEpoxyModel.clickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // The item view inflated from this layout becomes RootViewHolder.root, so the whole tile
        // is clickable.
        return R.layout.view_camera;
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
        // The listener contributes only 1 or 0, matching equals, so a fresh listener instance for
        // the same tile does not change the hash.
        return (super.hashCode() * 28629151) + (this.clickListener == null ? 0 : 1);
    }

    @Override
    public final CameraEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // Produces, for example, CameraEpoxyModel_{clickListener=null} followed by the base
        // model's string.
        StringBuilder sb = new StringBuilder("CameraEpoxyModel_{clickListener=");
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
    public CameraEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CameraEpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CameraEpoxyModel spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /** Wraps the listener the way generated models do: it gets this model and the clicked view. */
    public CameraEpoxyModel clickListener(final com.airbnb.epoxy.OnModelClickListener<CameraEpoxyModel, com.airbnb.epoxy.EpoxyHolder> listener) {
        onMutation();
        this.clickListener = listener == null ? null : new com.airbnb.epoxy.WrappedEpoxyModelClickListener(listener);
        return this;
    }
}
