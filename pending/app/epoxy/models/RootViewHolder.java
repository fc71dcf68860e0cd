package app.epoxy.models;

import android.view.View;

import bj.h0_2;

import com.airbnb.epoxy.EpoxyHolder;

/**
 * Holder that keeps only the item's root view, set in bindView.
 */
public final class RootViewHolder extends EpoxyHolder {
    public View root;

    @Override
    public final void bindView(View itemView) {
        h0_2.j(itemView, "itemView");
        this.root = itemView;
    }
}
