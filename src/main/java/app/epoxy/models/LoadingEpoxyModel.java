/*
 * Describes a loading row in an Epoxy list that has no fields: it inflates loading_layout and
 * pairs it with a LoadingViewHolder. Since there is nothing to bind, equals, hashCode and toString
 * depend only on the base model, so two loading models with the same base state compare equal.
 * addTo and the pre- and post-bind hooks keep the same add-time state checks as the other models.
 */
package app.epoxy.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ixvelio.app.remove.R;

public final class LoadingEpoxyModel extends EpoxyModelWithHolder<EpoxyHolder> implements GeneratedModel {
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo, like the other models, so the bind hooks can compare state
        // against the moment of adding.
        addWithDebugValidation(controller);
    }

    @Override
    public final EpoxyHolder createNewHolder(android.view.ViewParent parent) {
        return new LoadingViewHolder();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // With no fields of its own, a same-class match on the base state is enough for equality.
        if ((obj instanceof LoadingEpoxyModel) && super.equals(obj)) {
            ((LoadingEpoxyModel) obj).getClass();
            return true;
        }
        return false;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.loading_layout;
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
        // Only the base hash, scaled by a fixed factor, since there are no fields to mix in.
        return super.hashCode() * 923521;
    }

    @Override
    public final LoadingEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // The empty braces show the model carries no properties of its own.
        StringBuilder sb = new StringBuilder("LoadingEpoxyModel_{}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(EpoxyHolder obj) {
    }

    // Builder setters in the style of Epoxy's generated models, each returning this model.
    @Override
    public LoadingEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public LoadingEpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public LoadingEpoxyModel spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }
}
