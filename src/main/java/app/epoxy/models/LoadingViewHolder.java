package app.epoxy.models;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyHolder;

/**
 * Holder for the loading row. It stores no views.
 */
public final class LoadingViewHolder extends EpoxyHolder {
    @Override
    public final void bindView(View itemView) {
        // The loading view has no child views to look up.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }
}
