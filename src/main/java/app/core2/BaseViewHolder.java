/*
 * Base Epoxy holder that keeps the bound item view and gives subclasses view properties that are
 * looked up lazily by id.
 */
package app.core2;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder extends EpoxyHolder {
	/**
	 * Each call builds a new delegate, so every property caches its own view; ViewLookup receives
	 * the id and 1.
	 */
	public static <V> kotlin.properties.ReadOnlyProperty<Object, V> lazyViewById(final int id) {
		return new LazyPropertyDelegate(new ViewLookup(id, 1));
	}

	@Override
	public void bindView(View itemView) {
		Intrinsics.checkNotNullParameter(itemView, "itemView");
		this.itemView = itemView;
	}

	public View itemView;

}
