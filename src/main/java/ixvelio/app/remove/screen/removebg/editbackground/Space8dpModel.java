/*
 * Epoxy model for a fixed spacer item. It builds a Space8dpView filled from the space_8dp layout
 * and has no values of its own, so both bind forms and unbind do nothing. equals and hashCode
 * depend only on EpoxyModel's own state. The pre- and post-bind hooks only check that the model
 * was not changed after it was added to the controller.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ixvelio.app.remove.R;

public final class Space8dpModel extends EpoxyModel<Space8dpView> implements GeneratedModel<Space8dpView> {

    @Override
    public void addTo(EpoxyController controller) {
        // Goes through the base addTo and then debug validation; there are no required values to
        // check, unlike PhotoItemViewModel.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void bind(Space8dpView spaceView) {
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Space8dpView spaceView = new Space8dpView(context, null);
        // The spacer's size comes from the inflated layout, and the wrap-content layout params let
        // that layout decide it.
        LayoutInflater.from(context).inflate(R.layout.space_8dp, spaceView);
        spaceView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return spaceView;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Space8dpModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        ((Space8dpModel) obj).getClass();
        return true;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The spacer always takes a full row in a grid.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Only the base hash is scaled, since this model adds no fields.
        return super.hashCode() * 923521;
    }

    @Override
    public EpoxyModel<Space8dpView> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public void unbind(Space8dpView spaceView) {
    }

    @Override
    public void bind(Space8dpView spaceView, EpoxyModel<?> previousModel) {
        // There are no fields to compare with the previous model, so nothing is updated.
        if (previousModel instanceof Space8dpModel) {
            Space8dpModel previous = (Space8dpModel) previousModel;
        }
    }

    @Override
    public void handlePostBind(Space8dpView spaceView, int position) {
        // Bind changes nothing here; only the validation runs.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Space8dpView spaceView, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public String toString() {
        return "Space8dpModel_{}" + super.toString();
    }
}
