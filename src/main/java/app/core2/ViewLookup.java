package app.core2;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

/**
 * The lookup a LazyPropertyDelegate runs once for a BaseViewHolder property (BaseViewHolder's
 * lazyViewById passes kind 1): the view with this id in the holder's item view, which must be there.
 */
public final class ViewLookup implements Function2<Object, Object, Object> {
    public final int id;
    public final int kind;

    public ViewLookup(int id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object thisRef, Object property) {
        View view = ((BaseViewHolder) thisRef).itemView.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("View ID " + id + " for '" + ((KProperty) property).getName() + "' not found.");
        }
        return view;
    }
}
