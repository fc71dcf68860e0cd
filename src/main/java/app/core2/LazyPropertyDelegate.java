/*
 * Read-only property delegate that runs its ViewLookup initializer on the first read and returns
 * the cached value after that. BaseViewHolder.lazyViewById creates one delegate per property.
 */
package app.core2;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadOnlyProperty;

import kotlin.reflect.KProperty;

public final class LazyPropertyDelegate implements ReadOnlyProperty {
    public final Function2 initializer;
    /**
     * A computed null is also cached, because only the marker object triggers another lookup.
     */
    public Object cachedValue;

    public LazyPropertyDelegate(final ViewLookup initializer) {
        this.initializer = initializer;
        // BitmapUtils.INSTANCE marks a value that has not been computed yet
        this.cachedValue = BitmapUtils.INSTANCE;
    }

    @Override
    public final Object getValue(Object o, KProperty property) {
        // The cast requires the owner to be a BaseViewHolder; any other owner throws
        // ClassCastException before the null checks run.
        BaseViewHolder thisRef = (BaseViewHolder) o;
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        if (Intrinsics.areEqual(this.cachedValue, BitmapUtils.INSTANCE)) {
            this.cachedValue = this.initializer.invoke(thisRef, property);
        }
        return this.cachedValue;
    }
}
