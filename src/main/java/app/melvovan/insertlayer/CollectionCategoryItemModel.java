/*
 * Describes one full-row Epoxy list item that shows a category image and title, built in code as a
 * CollectionCategoryItemView. The chained setters fill the model's fields and mark the required
 * title in setFlags, and addTo refuses a model that lacks it. During binding, handlePreBind checks
 * that the model is unchanged and bind copies the fields onto the view, either all of them or only
 * those that differ from the previous model. handlePostBind then reads the values back from the
 * view to load the image with Coil and to set the text, the selection and the click handler.
 * equals and hashCode compare the same fields that the diffing bind checks.
 */
package app.melvovan.insertlayer;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

import app.viewbinding.ShapedImageBinding;

import ixvelio.app.remove.R;

import coil.ImageLoader;
import coil.Coil;
import coil.request.ImageRequest;

public final class CollectionCategoryItemModel extends EpoxyModel implements GeneratedModel {
    // bit 0 marks that the required title has been assigned
    public final BitSet setFlags = new BitSet(4);
    /**
     * Required, and it must be non-null by bind time, because CollectionCategoryItemView.setTitle
     * rejects null even though title(null) still sets bit 0.
     */
    public String title;
    public String url = null;
    public boolean itemSelected = false;
    /**
     * Stays null unless clickListener(...) gets a non-null listener; equals, hashCode and the
     * diffing bind look only at whether it is null.
     */
    public WrappedEpoxyModelClickListener clickListener = null;

    @Override
    public void addTo(EpoxyController controller) {
        // The title check below runs only after the base registration and debug validation, so a
        // model built without title(...) stops the build with IllegalStateException as it is
        // added.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!this.setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public void bind(Object obj) {
        // Full bind for a view with no usable previous model; it only stores values on the view,
        // and nothing visible changes until handlePostBind pushes them into the child views.
        CollectionCategoryItemView collectionCategoryItemView = (CollectionCategoryItemView) obj;
        collectionCategoryItemView.setClickListener(this.clickListener);
        collectionCategoryItemView.setItemSelected(this.itemSelected);
        collectionCategoryItemView.setTitle(this.title);
        collectionCategoryItemView.setUrl(this.url);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        CollectionCategoryItemView collectionCategoryItemView = (CollectionCategoryItemView) obj;
        // A previous model of another type says nothing about the view's stored values, so every
        // field is copied as in the plain bind.
        if (!(previouslyBoundModel instanceof CollectionCategoryItemModel)) {
            collectionCategoryItemView.setClickListener(this.clickListener);
            collectionCategoryItemView.setItemSelected(this.itemSelected);
            collectionCategoryItemView.setTitle(this.title);
            collectionCategoryItemView.setUrl(this.url);
            return;
        }
        CollectionCategoryItemModel previousModel = (CollectionCategoryItemModel) previouslyBoundModel;
        // Only a switch between having and not having a listener is pushed; a different non-null
        // listener leaves the view's stored one in place, matching equals, which also compares
        // only nullness.
        if ((this.clickListener == null) != (previousModel.clickListener == null)) {
            collectionCategoryItemView.setClickListener(this.clickListener);
        }
        if (this.itemSelected != previousModel.itemSelected) {
            collectionCategoryItemView.setItemSelected(this.itemSelected);
        }
        String str = this.title;
        // Null-safe string comparison: title "A" over a previous "A" skips the setter, while null
        // over "A" or "B" over "A" calls it.
        if (str == null ? previousModel.title != null : !str.equals(previousModel.title)) {
            collectionCategoryItemView.setTitle(this.title);
        }
        String str2 = this.url;
        if (str2 == null ? previousModel.url != null : !str2.equals(previousModel.url)) {
            collectionCategoryItemView.setUrl(this.url);
        }
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        CollectionCategoryItemView collectionCategoryItemView = new CollectionCategoryItemView(viewGroup.getContext());
        // -2 is WRAP_CONTENT for both width and height.
        collectionCategoryItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return collectionCategoryItemView;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // super.equals covers Epoxy's base fields, such as the id, before the item fields are
        // compared.
        if (!(obj instanceof CollectionCategoryItemModel) || !super.equals(obj)) {
            return false;
        }
        CollectionCategoryItemModel collectionCategoryItemModel = (CollectionCategoryItemModel) obj;
        collectionCategoryItemModel.getClass();
        String str = this.title;
        if (str == null ? collectionCategoryItemModel.title != null : !str.equals(collectionCategoryItemModel.title)) {
            return false;
        }
        String str2 = this.url;
        if (str2 == null ? collectionCategoryItemModel.url != null : !str2.equals(collectionCategoryItemModel.url)) {
            return false;
        }
        if (this.itemSelected != collectionCategoryItemModel.itemSelected) {
            return false;
        }
        if ((this.clickListener == null) != (collectionCategoryItemModel.clickListener == null)) {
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
        CollectionCategoryItemView collectionCategoryItemView = (CollectionCategoryItemView) obj;
        // Epoxy calls this after bind, so the view already holds the new values; the check first
        // confirms that the model's hash still matches the one recorded when it was added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        ShapedImageBinding shapedImageBinding = collectionCategoryItemView.binding;
        ImageLoader imageLoader = Coil.imageLoader(shapedImageBinding.avatar.getContext());
        ImageRequest.Builder downloadRequestBuilder = new ImageRequest.Builder(shapedImageBinding.avatar.getContext());
        // The URL is read from the view, so it is whatever bind last stored; the request loads
        // into avatar with a crossfade and shows the placeholder until it finishes.
        downloadRequestBuilder.data(collectionCategoryItemView.getUrl());
        downloadRequestBuilder.target(shapedImageBinding.avatar);
        downloadRequestBuilder.crossfade(true);
        downloadRequestBuilder.placeholder(R.drawable.ic_ixvelio_place_holder);
        imageLoader.enqueue(downloadRequestBuilder.build());
        // getTitle throws if no title was ever stored on this view.
        shapedImageBinding.nameText.setText(collectionCategoryItemView.getTitle());
        shapedImageBinding.rootView.setSelected(collectionCategoryItemView.itemSelected);
        // Installs the stored listener as the view's real click handler; a null listener clears
        // it.
        collectionCategoryItemView.setOnClickListener(collectionCategoryItemView.getClickListener());
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, Object obj, int position) {
        // Runs before bind and catches changes made between adding the model and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public int hashCode() {
        // 28629151 is 31 to the fifth power, and each field is then folded in with a times-31
        // step, with the listener adding only 1 or 0. For example, with no title, no url, not
        // selected and a listener, the result is super.hashCode() * 28629151 * 29791 + 1, wrapping
        // on overflow.
        int hashCode = super.hashCode() * 28629151;
        String str = this.title;
        int urlHash = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.url;
        if (str2 != null) {
            urlHash = str2.hashCode();
        }
        return ((((hashCode2 + urlHash) * 31) + (this.itemSelected ? 1 : 0)) * 31) + (this.clickListener != null ? 1 : 0);
    }

    /**
     * Clears only the listener field stored on the view; the next handlePostBind installs whatever
     * is stored at that point.
     */
    @Override
    public void unbind(Object obj) {
        ((CollectionCategoryItemView) obj).setClickListener(null);
    }

    @Override
    public EpoxyModel id(long id) {
        // Overridden so that a call to id chains back as this model.
        super.id(id);
        return this;
    }

    @Override
    public String toString() {
        return "CollectionCategoryItemViewModel_{title_String=" + this.title + ", url_String=" + this.url
                + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener="
                + this.clickListener + "}" + super.toString();
    }

    // The generated model's setters, as the controllers call them.
    public final CollectionCategoryItemModel id(CharSequence id) { super.id(id); return this; }
    /**
     * Setting a title, even null, marks bit 0 for addTo, and onMutation lets Epoxy's validation
     * catch changes to a model that has already been added.
     */
    public final CollectionCategoryItemModel title(String title) { setFlags.set(0); onMutation(); this.title = title; return this; }
    public final CollectionCategoryItemModel url(String url) { onMutation(); this.url = url; return this; }
    public final CollectionCategoryItemModel itemSelected(boolean itemSelected) { onMutation(); this.itemSelected = itemSelected; return this; }
    public final CollectionCategoryItemModel clickListener(@SuppressWarnings("rawtypes") com.airbnb.epoxy.OnModelClickListener listener) {
        // The model listener is wrapped so it can serve as the view's View.OnClickListener; null
        // stays null and removes the handler at the next post-bind.
        onMutation(); this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener(listener); return this;
    }
}
