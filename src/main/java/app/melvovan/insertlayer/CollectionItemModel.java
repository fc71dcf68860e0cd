/*
 * Describes one full-row Epoxy list item that shows an image from a URL with an optional pro
 * badge, built in code as a CollectionItemView. The chained setters fill the fields and mark the
 * required url in setFlags, and addTo refuses a model without it. During binding, handlePreBind
 * checks that the model is unchanged and bind copies the fields onto the view. handlePostBind then
 * reads them back to start a Coil image load, to show or hide the badge and to install the click
 * handler. equals and hashCode cover the same three fields that the diffing bind compares.
 */
package app.melvovan.insertlayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.BitSet;

import app.viewbinding.GraphicSubMenuBinding;

import ixvelio.app.remove.R;

import coil.ImageLoader;
import coil.Coil;
import coil.request.ImageRequest;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionItemModel extends EpoxyModel implements GeneratedModel {
    // bit 0 marks that the required url has been assigned
    public final BitSet setFlags = new BitSet(3);
    public WrappedEpoxyModelClickListener clickListener = null;
    /**
     * Drives the badge visibility in handlePostBind; the default of false hides it.
     */
    public boolean requirePro = false;
    /**
     * Required, and it must be non-null by bind time, because CollectionItemView.setUrl rejects
     * null even though url(null) sets bit 0.
     */
    public String url;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The url check runs after registration, so a model built without url(...) fails with
        // IllegalStateException as it is added.
        addWithDebugValidation(controller);
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setUrl");
        }
    }

    @Override
    public void bind(Object obj) {
        // Stores values only; the child views change in handlePostBind.
        CollectionItemView collectionItemView = (CollectionItemView) obj;
        collectionItemView.setRequirePro(this.requirePro);
        collectionItemView.setClickListener(this.clickListener);
        collectionItemView.setUrl(this.url);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        CollectionItemView collectionItemView = (CollectionItemView) obj;
        // Without a previous model of this type the view's stored values are unknown, so all three
        // are copied.
        if (!(previouslyBoundModel instanceof CollectionItemModel)) {
            collectionItemView.setRequirePro(this.requirePro);
            collectionItemView.setClickListener(this.clickListener);
            collectionItemView.setUrl(this.url);
            return;
        }
        CollectionItemModel previousModel = (CollectionItemModel) previouslyBoundModel;
        if (this.requirePro != previousModel.requirePro) {
            collectionItemView.setRequirePro(this.requirePro);
        }
        // Only a change between null and non-null is pushed, in line with equals; swapping one
        // non-null listener for another leaves the stored one.
        if ((this.clickListener == null) != (previousModel.clickListener == null)) {
            collectionItemView.setClickListener(this.clickListener);
        }
        String str = this.url;
        // Null-safe comparison: "a" over a previous "a" skips setUrl, while "b" over "a" calls it.
        if (str == null ? previousModel.url != null : !str.equals(previousModel.url)) {
            collectionItemView.setUrl(this.url);
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // Kotlin null check on the context before the view is built.
        Intrinsics.checkNotNullParameter(context, "context");
        CollectionItemView collectionItemView = new CollectionItemView(context, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the item spans the parent's
        // width.
        collectionItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return collectionItemView;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // super.equals covers Epoxy's base fields, such as the id, before the item fields are
        // compared.
        if (!(obj instanceof CollectionItemModel) || !super.equals(obj)) {
            return false;
        }
        CollectionItemModel collectionItemModel = (CollectionItemModel) obj;
        collectionItemModel.getClass();
        String str = this.url;
        if (str == null ? collectionItemModel.url != null : !str.equals(collectionItemModel.url)) {
            return false;
        }
        if (this.requirePro != collectionItemModel.requirePro) {
            return false;
        }
        if ((this.clickListener == null) != (collectionItemModel.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int getDefaultLayout() {
        // The view always comes from buildView, so asking for a layout resource is an error.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the whole span count makes the item fill a full row in a grid.
        return totalSpanCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void handlePostBind(Object obj, int position) {
        CollectionItemView collectionItemView = (CollectionItemView) obj;
        // Runs after bind, so the view holds the current values; the check compares the model's
        // hash against the one taken when it was added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        GraphicSubMenuBinding graphicSubMenuBinding = collectionItemView.binding;
        ShapeableImageView shapeableImageView = (ShapeableImageView) graphicSubMenuBinding.categoryRecycler;
        // getUrl throws if bind never stored a url on this view.
        String url = collectionItemView.getUrl();
        ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
        ImageRequest.Builder downloadRequestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
        downloadRequestBuilder.data(url);
        downloadRequestBuilder.target(shapeableImageView);
        downloadRequestBuilder.crossfade(true);
        downloadRequestBuilder.placeholder(R.drawable.ic_image_place_holder);
        // Enqueues the load without waiting for it. The next line shows the pro badge (0 is
        // VISIBLE) when requirePro is true and otherwise removes it from the layout (8 is GONE).
        imageLoader.enqueue(downloadRequestBuilder.build());
        ((ImageView) graphicSubMenuBinding.listRecycler).setVisibility(collectionItemView.getRequirePro() ? 0 : 8);
        // Installs the stored listener as the real click handler; null clears it.
        collectionItemView.setOnClickListener(collectionItemView.getClickListener());
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        // Runs before bind and catches changes made between adding the model and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int hashCode() {
        // 28629151 is 31 to the fifth power, and url, requirePro and listener presence follow with
        // times-31 steps. For example, url null, requirePro true and no listener give
        // (super.hashCode() * 28629151 * 31 + 1) * 31, wrapping on overflow.
        int hashCode = super.hashCode() * 28629151;
        String str = this.url;
        return ((((hashCode + (str != null ? str.hashCode() : 0)) * 31) + (this.requirePro ? 1 : 0)) * 31) + (this.clickListener != null ? 1 : 0);
    }

    /**
     * Clears only the listener field stored on the view; the next handlePostBind installs whatever
     * is stored at that point.
     */
    @Override
    public void unbind(Object obj) {
        ((CollectionItemView) obj).setClickListener(null);
    }

    @Override
    public EpoxyModel id(long id) {
        // Overridden so that a call to id chains back as this model.
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "CollectionItemViewModel_{url_String=" + this.url + ", requirePro_Boolean=" + this.requirePro
                + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    // The generated model's setters, as the controllers call them.
    public final CollectionItemModel id(CharSequence id) { super.id(id); return this; }
    /**
     * Setting a url, even null, marks bit 0 for addTo, and onMutation lets Epoxy's validation
     * catch changes after the model was added.
     */
    public final CollectionItemModel url(String url) { setFlags.set(0); onMutation(); this.url = url; return this; }
    public final CollectionItemModel requirePro(boolean requirePro) { onMutation(); this.requirePro = requirePro; return this; }
    public final CollectionItemModel clickListener(@SuppressWarnings("rawtypes") com.airbnb.epoxy.OnModelClickListener listener) {
        // Wraps the model listener so it can serve as the view's View.OnClickListener; null stays
        // null.
        onMutation(); this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener(listener); return this;
    }
}
