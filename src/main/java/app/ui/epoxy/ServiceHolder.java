package app.ui.epoxy;

import android.view.View;
import android.widget.TextView;

import app.epoxy.models.BoundViewHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ixvelio.app.remove.R;

/**
 * Holder of view_service (one tool tile): the tile root as container, and the title, icon and
 * badge views, in that order in delegatedProperties.
 */
public final class ServiceHolder extends BoundViewHolder {
    public static final KProperty[] delegatedProperties = {
            property("title", "android/widget/TextView"),
            property("icon", "android/widget/ImageView"),
            property("badge", "android/widget/TextView"),
    };

    /** The tile root (a LinearLayout); set by bindView. */
    public View container;

    public final ReadOnlyProperty<BoundViewHolder, View> titleDelegate = bind(R.id.tvServiceTitle);
    public final ReadOnlyProperty<BoundViewHolder, View> iconDelegate = bind(R.id.ivServiceIcon);
    public final ReadOnlyProperty<BoundViewHolder, View> badgeDelegate = bind(R.id.tvServiceBadge);

    @Override
    public void bindView(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        super.bindView(itemView);
        this.container = itemView;
    }

    public final TextView getTitle() {
        return (TextView) titleDelegate.getValue(this, delegatedProperties[0]);
    }

    private static KProperty property(String name, String type) {
        return Reflection.property1(new PropertyReference1Impl(ServiceHolder.class, name,
                "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "()L" + type + ";", 0));
    }
}
