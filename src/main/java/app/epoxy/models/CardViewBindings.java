/*
 * Exposes the album card's four views as properties, each looked up by id on its first read after
 * bindView and then kept by that holder instance, so every holder has its own cache.
 */
package app.epoxy.models;

import android.view.View;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ixvelio.app.remove.R;

/**
 * Holder of view_album_layout (one album card): title, thumbnail, item count and the card root,
 * in that order in $$delegatedProperties.
 */
public final class CardViewBindings extends BoundViewHolder {
    /**
     * Kotlin property references for the fields below; each one describes a getter that returns
     * the view type named here, built by BoundViewHolder.property from the field name.
     */
    public static final KProperty[] $$delegatedProperties = {
            property(CardViewBindings.class, "titleView", "android/widget/TextView"),
            property(CardViewBindings.class, "thumbnailView", "android/widget/ImageView"),
            property(CardViewBindings.class, "countView", "android/widget/TextView"),
            property(CardViewBindings.class, "rootView", "androidx/constraintlayout/widget/ConstraintLayout"),
    };

    public final ReadOnlyProperty<BoundViewHolder, View> titleView = bind(R.id.tvAlbumTitle);
    public final ReadOnlyProperty<BoundViewHolder, View> thumbnailView = bind(R.id.ivAlbumThumbnail);
    public final ReadOnlyProperty<BoundViewHolder, View> countView = bind(R.id.tvAlbumCount);
    public final ReadOnlyProperty<BoundViewHolder, View> rootView = bind(R.id.layoutAlbumRoot);
}
