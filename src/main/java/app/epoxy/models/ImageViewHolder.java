/*
 * Caches the item's image view, found by the ivImage id, so models that bind this holder need no
 * lookup.
 */
package app.epoxy.models;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyHolder;

import ixvelio.app.remove.R;

public final class ImageViewHolder extends EpoxyHolder {
    public ImageView image;

    @Override
    public final void bindView(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.ivImage);
        // Fails at once if the layout has no view with that id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.image = (ImageView) findViewById;
    }
}
