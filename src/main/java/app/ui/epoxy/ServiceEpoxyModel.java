/*
 * Epoxy model for a service tile in the view_service layout. bind sets the click listener, icon,
 * title, badge and title color from a PlanHeaderModel. MEDIUM style lays the tile out horizontally
 * with a two-line title; any other style lays it out vertically with a one-line short title.
 * equals and hashCode cover service, style and only whether a click listener is present. The pre-
 * and post-bind hooks throw if the model changes after it is added to a controller.
 */
package app.ui.epoxy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import androidx.core.content.ContextCompat;

import kotlin.reflect.KProperty;

import app.ui.plans.PlanHeaderModel;

import ixvelio.app.remove.R;

public final class ServiceEpoxyModel extends EpoxyModelWithHolder<EpoxyHolder> implements GeneratedModel {
    /**
     * Must be set before bind runs; getService throws while it is still null.
     */
    public PlanHeaderModel service;

    public View.OnClickListener clickListener;

    /**
     * Defaults to SMALL; every style except MEDIUM takes the compact branch in bind.
     */
    public ServiceViewStyle style = ServiceViewStyle.SMALL;

    @Override
    public final void bind(EpoxyHolder holder) {
        // The cast relies on createNewHolder, which always creates a ServiceHolder.
        bind((ServiceHolder) holder);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records this model's state for Epoxy's debug validation, which the bind hooks later
        // check against.
        addWithDebugValidation(controller);
    }

    @Override
    public final EpoxyHolder createNewHolder(android.view.ViewParent parent) {
        return new ServiceHolder();
    }

    public final void bind(ServiceHolder holder) {
        holder.container.setOnClickListener(clickListener);

        // Index 1 of the delegated property metadata is passed for the icon and index 2 for the
        // badge.
        KProperty[] properties = ServiceHolder.delegatedProperties;
        ((ImageView) holder.iconDelegate.getValue(holder, properties[1])).setImageResource(getService().iconRes);

        // MEDIUM shows the full title on up to two lines in a horizontal row. Other styles show
        // shortTitle on one line in a vertical column.
        if (style == ServiceViewStyle.MEDIUM) {
            holder.getTitle().setText(getService().title);
            holder.getTitle().setTextAppearance(R.style.text_bold);
            holder.getTitle().setMaxLines(2);
            ((LinearLayout) (holder.container)).setOrientation(LinearLayout.HORIZONTAL);
        } else {
            holder.getTitle().setTextAppearance(R.style.text_bold_small);
            holder.getTitle().setText(getService().shortTitle);
            holder.getTitle().setMaxLines(1);
            ((LinearLayout) (holder.container)).setOrientation(LinearLayout.VERTICAL);
        }

        ((TextView) holder.badgeDelegate.getValue(holder, properties[2])).setVisibility(
                Intrinsics.areEqual(getService().id, "remove_object") ? View.VISIBLE : View.INVISIBLE
        );

        // The badge set above is visible only for the "remove_object" service; otherwise it is
        // INVISIBLE, so it still takes up space. The title is blue_500 only when the service
        // equals PlanHeaderModel.SELECTED, and brand otherwise.
        int toColor = Intrinsics.areEqual(getService(), PlanHeaderModel.SELECTED) ? R.color.blue_500 : R.color.brand;
        TextView title = holder.getTitle();
        Context context = holder.container.getContext();
        // The color is set after setTextAppearance, so it overrides any text color the style
        // carries.
        title.setTextColor(ContextCompat.getColor(context, toColor));
    }

    public final PlanHeaderModel getService() {
        PlanHeaderModel service = this.service;
        if (service == null) {
            // throwUninitializedPropertyAccessException always throws; the throw null statement
            // exists only to satisfy the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("service");
            throw null;
        }
        return service;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ServiceEpoxyModel)) {
            return false;
        }
        // Base-model state is compared first, then this model's own fields.
        if (!super.equals(o)) {
            return false;
        }
        ServiceEpoxyModel that = (ServiceEpoxyModel) o;
        PlanHeaderModel service = this.service;
        if (service != null ? !service.equals(that.service) : that.service != null) {
            return false;
        }
        ServiceViewStyle style = this.style;
        if (style != null ? !style.equals(that.style) : that.style != null) {
            return false;
        }
        // Only the presence of a listener is compared, so replacing one listener with another does
        // not count as a change and does not trigger a rebind.
        return (this.clickListener == null) == (that.clickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.view_service;
    }

    @Override
    public final void handlePostBind(Object holder, int position) {
        // Throws if the model was changed while bind was running.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder viewHolder, Object holder, int position) {
        // Throws if the model was changed between being added and being bound.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode() * 28629151;
        PlanHeaderModel service = this.service;
        int result1 = (result + (service != null ? service.hashCode() : 0)) * 31;
        ServiceViewStyle style = this.style;
        // Mirrors equals: the listener adds 1 when one is set and 0 otherwise, never its own hash.
        return (result1 + (style != null ? style.hashCode() : 0)) * 31 + (clickListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel id(long id) {
        // Returns this so that calls can be chained.
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        return "ServiceEpoxyModel_{service=" + service + ", style=" + style + ", clickListener=" + clickListener + "}" + super.toString();
    }

    /**
     * Nothing to reset here: bind sets the listener, icon, title, badge, color and orientation on
     * every call, so a reused holder needs no cleanup.
     */
    @Override
    public final void unbind(EpoxyHolder holder) {
    }
}
