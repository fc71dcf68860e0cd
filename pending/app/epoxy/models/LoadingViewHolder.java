package app.epoxy.models;

import android.view.View;

import bj.h0_2;

import com.airbnb.epoxy.EpoxyHolder;

/**
 * Holder for the loading row. It stores no views.
 */
public final class LoadingViewHolder extends EpoxyHolder {
    @Override
    public final void bindView(View itemView) {
        // The loading view has no child views to look up.
        h0_2.j(itemView, "itemView");
    }
}
