/*
 * Describes one album card in an Epoxy list. It holds an Album and a click listener and binds them
 * into the holder that createNewHolder supplies, which bind casts to CardViewBindings. Binding
 * sets the title and count text, puts the listener on the root layout, and queues a Coil request
 * that loads the album thumbnail into the image view. The setters call onMutation before changing
 * a field. addTo and the pre- and post-bind hooks check that the state seen when the model was
 * added is still the state at bind time. equals and hashCode cover the album and only whether a
 * listener is set.
 */
package app.epoxy.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.reflect.KProperty;

import coil.request.ImageRequest;

import media.Album;

import ixvelio.app.remove.R;

import coil.Coil;
import coil.ImageLoader;

public final class AlbumEpoxyModel extends EpoxyModelWithHolder<EpoxyHolder> implements GeneratedModel {

    /**
     * Must be set before binding, because bindHolder throws an uninitialized-property error if it
     * is still null. Its own equals and hashCode feed the model's.
     */
    public Album album;

    public View.OnClickListener listener;

    @Override
    public final void bind(EpoxyHolder holder) {
        // The cast holds only because createNewHolder creates CardViewBindings; any other holder
        // type would throw ClassCastException here.
        bindHolder((CardViewBindings) holder);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after super.addTo, so the model is already in the controller; the bind hooks below
        // compare later state against the moment of adding.
        addWithDebugValidation(controller);
    }

    @Override
    public final EpoxyHolder createNewHolder(android.view.ViewParent parent) {
        return new CardViewBindings();
    }

    public final void bindHolder(CardViewBindings cardViewBindings) {
        Intrinsics.checkNotNullParameter(cardViewBindings, "holder");
        // Each view is read through its delegated property, so each index must match its property:
        // 0 title, 1 thumbnail, 2 count, 3 root.
        KProperty[] kPropertyArr = CardViewBindings.$$delegatedProperties;
        TextView textView = (TextView) cardViewBindings.titleView.getValue(cardViewBindings, kPropertyArr[0]);
        Album album = this.album;
        // Each use of album re-reads the field and checks it. A missing album then fails with the
        // Kotlin uninitialized-property error naming album, not a plain NullPointerException.
        if (album == null) {
            Intrinsics.throwUninitializedPropertyAccessException("album");
            throw null;
        }
        textView.setText(album.title);
        TextView textView2 = (TextView) cardViewBindings.countView.getValue(cardViewBindings, kPropertyArr[2]);
        Album album2 = this.album;
        if (album2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("album");
            throw null;
        }
        // The count is shown as decimal text, so a count of 12 becomes "12".
        textView2.setText(String.valueOf(album2.count));
        ((ConstraintLayout) cardViewBindings.rootView.getValue(cardViewBindings, kPropertyArr[3])).setOnClickListener(this.listener);
        ImageView imageView = (ImageView) cardViewBindings.thumbnailView.getValue(cardViewBindings, kPropertyArr[1]);
        Album album3 = this.album;
        if (album3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("album");
            throw null;
        }
        // The request is queued on the context's Coil loader and finishes after this method
        // returns; the 100 ms crossfade fades the thumbnail in once it arrives.
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder downloadRequestBuilder = new ImageRequest.Builder(imageView.getContext());
        downloadRequestBuilder.data(album3.thumbnailUri);
        downloadRequestBuilder.target(imageView);
        downloadRequestBuilder.crossfade(100);

        imageLoader.enqueue(downloadRequestBuilder.build());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AlbumEpoxyModel) || !super.equals(obj)) {
            return false;
        }
        AlbumEpoxyModel albumEpoxyModel = (AlbumEpoxyModel) obj;
        albumEpoxyModel.getClass();
        Album album = this.album;
        // Null-safe comparison: two null albums match, and a null album never matches a set one.
        if (album == null ? albumEpoxyModel.album != null : !album.equals(albumEpoxyModel.album)) {
            return false;
        }
        // Listeners are compared only by whether they are set.
        return (this.listener == null) == (albumEpoxyModel.listener == null);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.view_album_layout;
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
        Album album = this.album;
        // Mirrors equals: the listener adds only 1 or 0, so models with equal albums but different
        // listener objects hash alike.
        return ((hashCode + (album != null ? album.hashCode() : 0)) * 31) + (this.listener == null ? 0 : 1);
    }

    @Override
    public final AlbumEpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AlbumEpoxyModel_{album=");
        sb.append(this.album);
        sb.append(", listener=");
        sb.append(this.listener);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final void unbind(EpoxyHolder obj) {
    }

    // Builder setters in the style of Epoxy's generated models, each returning this model.
    @Override
    public AlbumEpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public AlbumEpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public AlbumEpoxyModel spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /** Wraps the listener the way generated models do: it gets this model and the clicked view. */
    public AlbumEpoxyModel listener(final com.airbnb.epoxy.OnModelClickListener<AlbumEpoxyModel, com.airbnb.epoxy.EpoxyHolder> listener) {
        // onMutation runs before the field changes, so Epoxy can refuse edits to a model that is
        // already in a controller.
        onMutation();
        this.listener = listener == null ? null : new com.airbnb.epoxy.WrappedEpoxyModelClickListener(listener);
        return this;
    }

    /**
     * Setter for the card's data; it goes through the same onMutation check before replacing the
     * album.
     */
    public AlbumEpoxyModel album(Album album) {
        onMutation();
        this.album = album;
        return this;
    }

    /**
     * Plain getter; returns null if album was never set.
     */
    public Album album() {
        return album;
    }
}
