package app.epoxy.models;

import android.view.View;

import com.airbnb.epoxy.EpoxyHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Base of the picker's Epoxy holders: keeps the item view from bindView and hands out read-only
 * view properties that look their view up by id on first read and keep it.
 */
public abstract class BoundViewHolder extends EpoxyHolder {
    public View itemView;

    @Override
    public void bindView(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
    }

    /** A view of the bound item by id; reading it before bindView, or with a missing id, throws. */
    public static ReadOnlyProperty<BoundViewHolder, View> bind(final int id) {
        return new ReadOnlyProperty<BoundViewHolder, View>() {
            private View view;

            @Override
            public View getValue(BoundViewHolder holder, KProperty<?> property) {
                if (view == null) {
                    View root = holder.itemView;
                    if (root == null) {
                        throw new IllegalStateException("View " + property.getName() + " read before bindView");
                    }
                    view = root.getId() == id ? root : root.findViewById(id);
                    if (view == null) {
                        throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
                    }
                }
                return view;
            }
        };
    }

    static KProperty property(Class<?> owner, String name, String type) {
        return kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(owner, name, "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "()L" + type + ";", 0));
    }
}
