/*
 * Exposes the section header's three views as properties resolved by id on their first read after
 * bindView; reading one earlier, or one whose id the layout lacks, throws IllegalStateException.
 */
package app.epoxy.models;

import android.view.View;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import ixvelio.app.remove.R;

/**
 * Holder of view_header_layout (a section header): label, count and suffix icon, in that order
 * in $$delegatedProperties.
 */
public final class LabelViewBindings extends BoundViewHolder {
    /**
     * References describing each field's getter with the view type named here, built from the
     * field names by BoundViewHolder.property.
     */
    public static final KProperty[] $$delegatedProperties = {
            property(LabelViewBindings.class, "labelView", "android/widget/TextView"),
            property(LabelViewBindings.class, "countView", "android/widget/TextView"),
            property(LabelViewBindings.class, "suffixView", "android/widget/ImageView"),
    };

    public final ReadOnlyProperty<BoundViewHolder, View> labelView = bind(R.id.tvHeaderLabel);
    public final ReadOnlyProperty<BoundViewHolder, View> countView = bind(R.id.tvHeaderCount);
    public final ReadOnlyProperty<BoundViewHolder, View> suffixView = bind(R.id.ivHeaderSuffix);
}
