/*
 * Keeps the item view itself as root, with no child lookup; CameraEpoxyModel binds its click
 * listener there.
 */
package app.epoxy.models;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyHolder;

public final class RootViewHolder extends EpoxyHolder {
    public View root;

    @Override
    public final void bindView(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.root = itemView;
    }
}
