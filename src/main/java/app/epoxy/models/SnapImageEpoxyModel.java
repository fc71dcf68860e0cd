/*
 * Describes one image tile in an Epoxy grid; it holds the image Uri and a click listener. bind
 * passes the ImageViewHolder from createNewHolder to bindHolder. bindHolder queues a Coil request
 * loading the Uri into the holder's image view, then sets the listener on that same view. The Uri
 * and the presence of a listener decide equals and hashCode. Both setters call onMutation, so the
 * add-time and bind-time state checks hold.
 */
package app.epoxy.models;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import coil.request.ImageRequest;

import ixvelio.app.remove.R;

import coil.Coil;
import coil.ImageLoader;

public final class SnapImageEpoxyModel extends EpoxyModelWithHolder<EpoxyHolder> implements GeneratedModel {
    /**
     * Required: bindHolder throws an uninitialized-property error naming imageUri if it is null.
     */
    public Uri imageUri;
    /**
     * Set through clickListener below; null leaves the image without a click handler after bind.
     */
    public View.OnClickListener clickListener;

    @Override
    public final void bind(EpoxyHolder holder) {
        // The cast holds only because createNewHolder creates ImageViewHolder.
        bindHolder((ImageViewHolder) holder);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final EpoxyHolder createNewHolder(android.view.ViewParent parent) {
        return new ImageViewHolder();
    }

    public final void bindHolder(ImageViewHolder imageViewHolder) {
        Intrinsics.checkNotNullParameter(imageViewHolder, "holder");
        // The holder's image is set by its bindView. If it is still null, the whole bind fails
        // before any request is made.
        ImageView imageView = imageViewHolder.image;
        if (imageView != null) {
            Uri uri = this.imageUri;
            // The Uri is checked before the loader is touched, so a missing Uri queues nothing.
            if (uri == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageUri");
                throw null;
            }
            // The load is asynchronous: this method returns at once, and the image fades in over
            // 100 ms when Coil finishes.
            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
            ImageRequest.Builder downloadRequestBuilder = new ImageRequest.Builder(imageView.getContext());
            downloadRequestBuilder.data(uri);
            downloadRequestBuilder.target(imageView);
            downloadRequestBuilder.crossfade(100);
            imageLoader.enqueue(downloadRequestBuilder.build());
            // Re-reads the field for the listener, so the tile's image itself, not a parent, takes
            // the click.
            View view = imageViewHolder.image;
            if (view != null) {
                view.setOnClickListener(this.clickListener);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("image");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("image");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapImageEpoxyModel) || !super.equals(obj)) {
            return false;
        }
        SnapImageEpoxyModel snapImageEpoxyModel = (SnapImageEpoxyModel) obj;
        snapImageEpoxyModel.getClass();
        Uri uri = this.imageUri;
        // Null-safe comparison: two null Uris match, and null never matches a set Uri.
        if (uri == null ? snapImageEpoxyModel.imageUri != null : !uri.equals(snapImageEpoxyModel.imageUri)) {
            return false;
        }
        // Listeners are compared only by whether they are set.
        return (this.clickListener == null) == (snapImageEpoxyModel.clickListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.view_snap_image_view;
    }

    @Override
    public final void handlePostBind(Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder viewHolder, Object obj, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        Uri uri = this.imageUri;
        // The Uri's hash is mixed in, and the listener adds only 1 or 0, matching equals.
        return ((hashCode + (uri != null ? uri.hashCode() : 0)) * 31) + (this.clickListener == null ? 0 : 1);
    }

    @Override
    public final SnapImageEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // Produces, for example, SnapImageEpoxyModel_{imageUri=..., clickListener=null} followed
        // by the base model's string.
        StringBuilder sb = new StringBuilder("SnapImageEpoxyModel_{imageUri=");
        sb.append(this.imageUri);
        sb.append(", clickListener=");
        sb.append(this.clickListener);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(EpoxyHolder obj) {
    }

    // Builder setters in the style of Epoxy's generated models, each returning this model.
    @Override
    public SnapImageEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SnapImageEpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public SnapImageEpoxyModel spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /** Wraps the listener the way generated models do: it gets this model and the clicked view. */
    public SnapImageEpoxyModel clickListener(final com.airbnb.epoxy.OnModelClickListener<SnapImageEpoxyModel, ImageViewHolder> listener) {
        onMutation();
        this.clickListener = listener == null ? null : new com.airbnb.epoxy.WrappedEpoxyModelClickListener(listener);
        return this;
    }

    /**
     * Setter used while building the model; onMutation runs first, so a model already in a
     * controller is not changed unnoticed.
     */
    public SnapImageEpoxyModel imageUri(Uri imageUri) {
        onMutation();
        this.imageUri = imageUri;
        return this;
    }

    /**
     * Plain getter; returns null if the Uri was never set.
     */
    public Uri imageUri() {
        return imageUri;
    }
}
