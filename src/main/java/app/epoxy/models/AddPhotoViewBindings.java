/*
 * Exposes the tile's single layout as a property that is found by id on its first read after
 * bindView and then kept for that holder; reading it earlier throws.
 */
package app.epoxy.models;

import android.view.View;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ixvelio.app.remove.R;

/**
 * Holder of view_empty_image_layout (the empty-state add-photo tile): its clickable LinearLayout.
 */
public final class AddPhotoViewBindings extends BoundViewHolder {
    public static final KProperty[] $$delegatedProperties = {
            property(AddPhotoViewBindings.class, "addPhotoView", "android/widget/LinearLayout"),
    };

    public final ReadOnlyProperty<BoundViewHolder, View> addPhotoView = bind(R.id.layoutAddPhoto);
}
