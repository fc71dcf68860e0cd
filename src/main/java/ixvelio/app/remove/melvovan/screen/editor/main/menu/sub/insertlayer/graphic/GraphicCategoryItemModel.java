/*
 * Serves as the Epoxy model for one category row: it builds a CategoryItemView in code and keeps
 * title, url, selection and click listener in fields. Epoxy copies them into the view through
 * bind, or through the diffing bind when a previous model exists. handlePostBind then draws from
 * the view's fields: it starts a Coil load for the icon, sets the title text and selected state,
 * and attaches the click listener. equals and hashCode use the same fields, and Epoxy relies on
 * them to decide whether a row must rebind.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.BitSet;

import ixvelio.app.remove.R;

import viewbinding.CategoryItemBinding;

public final class GraphicCategoryItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 0 records that title(...) was called; addTo checks it. Only bit 0 is ever read or set.
     */
    public final BitSet setFields = new BitSet(4);
    public String title;
    public String url = null;
    public boolean itemSelected = false;
    public WrappedEpoxyModelClickListener clickListener = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Adding a model whose title setter was never called fails right away, instead of later
        // when CategoryItemView.getTitle would throw.
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for setTitle");
        }
    }

    @Override
    public final void bind(Object view) {
        // Only stores values on the view; nothing is drawn until handlePostBind runs after bind.
        CategoryItemView categoryItemView = (CategoryItemView) view;
        categoryItemView.setClickListener(this.clickListener);
        categoryItemView.setItemSelected(this.itemSelected);
        categoryItemView.setTitle(this.title);
        categoryItemView.setUrl(this.url);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        CategoryItemView categoryItemView = new CategoryItemView(viewGroup.getContext());
        // -2 is WRAP_CONTENT, so the item sizes itself to its content in both directions.
        categoryItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return categoryItemView;
    }

    @Override
    public final int getDefaultLayout() {
        // The view always comes from buildView, so Epoxy never needs a layout resource.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full span count makes each category take a whole row in a grid layout.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    /**
     * Drops the listener on unbind so a recycled view does not keep calling back into an old
     * model.
     */
    @Override
    public final void unbind(Object view) {
        ((CategoryItemView) view).setClickListener(null);
    }

    /**
     * Used when Epoxy rebinds a view that held a previous model; it pushes only the fields that
     * differ, and falls back to a full copy when the previous model is of another type.
     */
    @Override
    public final void bind(Object view, EpoxyModel previousModel) {
        CategoryItemView categoryItemView = (CategoryItemView) view;
        if (!(previousModel instanceof GraphicCategoryItemModel)) {
            categoryItemView.setClickListener(this.clickListener);
            categoryItemView.setItemSelected(this.itemSelected);
            categoryItemView.setTitle(this.title);
            categoryItemView.setUrl(this.url);
            return;
        }
        GraphicCategoryItemModel graphicCategoryItemModel = (GraphicCategoryItemModel) previousModel;
        WrappedEpoxyModelClickListener listener = this.clickListener;
        // Listeners are compared only by null versus non-null, so swapping one non-null listener
        // for another does not reach the view here.
        if ((listener == null) != (graphicCategoryItemModel.clickListener == null)) {
            categoryItemView.setClickListener(listener);
        }
        boolean selected = this.itemSelected;
        if (selected != graphicCategoryItemModel.itemSelected) {
            categoryItemView.setItemSelected(selected);
        }
        // Null-safe comparison: for example, old title "Animals" and new "Shapes" differ and are
        // pushed, while both null pushes nothing.
        String str = this.title;
        if (str != null) {
            if (!str.equals(graphicCategoryItemModel.title)) {
                categoryItemView.setTitle(this.title);
            }
        } else if (graphicCategoryItemModel.title != null) {
            categoryItemView.setTitle(this.title);
        }
        String str2 = this.url;
        String str3 = graphicCategoryItemModel.url;
        if (str2 != null) {
            if (!str2.equals(str3)) {
                categoryItemView.setUrl(this.url);
            }
        } else if (str3 != null) {
            categoryItemView.setUrl(this.url);
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        CategoryItemView categoryItemView = (CategoryItemView) view;
        // Epoxy's check that no setter ran between addTo and binding; it throws if the model's
        // state changed.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(Object view, int position) {
        CategoryItemView categoryItemView = (CategoryItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after every bind path, so the view's fields are current and this is the single
        // place that updates the visible widgets.
        CategoryItemBinding categoryItemBinding = categoryItemView.binding;
        ImageView icon = categoryItemBinding.icon;
        Intrinsics.checkNotNullExpressionValue(icon, "icon");
        String url = categoryItemView.url;
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(icon.getContext());
        coil.request.ImageRequest.Builder downloadRequestBuilder = new coil.request.ImageRequest.Builder(icon.getContext());
        downloadRequestBuilder.data(url);
        downloadRequestBuilder.target(icon);
        downloadRequestBuilder.crossfade(true);
        // The placeholder shows until Coil finishes loading url into the icon, with a crossfade
        // when the image arrives.
        downloadRequestBuilder.placeholder(R.drawable.ic_ixvelio_place_holder);
        imageLoader.enqueue(downloadRequestBuilder.build());
        categoryItemBinding.title.setText(categoryItemView.getTitle());
        // Setting selected on the root lets a state-list background or tint mark the chosen
        // category.
        categoryItemBinding.root.setSelected(categoryItemView.itemSelected);
        categoryItemView.setOnClickListener(categoryItemView.getClickListener());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Epoxy's own base fields such as the id must also match before the fields below are
        // compared.
        if (!(obj instanceof GraphicCategoryItemModel) || !super.equals(obj)) {
            return false;
        }
        GraphicCategoryItemModel graphicCategoryItemModel = (GraphicCategoryItemModel) obj;
        graphicCategoryItemModel.getClass();
        String str = this.title;
        if (str == null ? graphicCategoryItemModel.title != null : !str.equals(graphicCategoryItemModel.title)) {
            return false;
        }
        String str2 = this.url;
        if (str2 == null ? graphicCategoryItemModel.url == null : str2.equals(graphicCategoryItemModel.url)) {
            // The listener counts only by whether it is null, which keeps equals in step with
            // hashCode below.
            return this.itemSelected == graphicCategoryItemModel.itemSelected && (this.clickListener == null) == (graphicCategoryItemModel.clickListener == null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields equals uses, and the listener only as 0 or 1, so equal models hash
        // alike.
        int hash = super.hashCode() * 28629151;
        String str = this.title;
        int withTitle = (hash + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.url;
        return ((withTitle + (str2 != null ? str2.hashCode() : 0)) * 31 + (this.itemSelected ? 1 : 0)) * 31 + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "GraphicCategoryItemViewModel_{title_String=" + this.title + ", url_String=" + this.url + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    // The generated model's setters, as the controllers call them.
    public final GraphicCategoryItemModel id(CharSequence id) { super.id(id); return this; }
    /**
     * Marks bit 0 so addTo accepts the model; onMutation lets Epoxy reject changes made after the
     * model was added.
     */
    public final GraphicCategoryItemModel title(String title) { setFields.set(0); onMutation(); this.title = title; return this; }
    public final GraphicCategoryItemModel url(String url) { onMutation(); this.url = url; return this; }
    public final GraphicCategoryItemModel itemSelected(boolean itemSelected) { onMutation(); this.itemSelected = itemSelected; return this; }
    public final GraphicCategoryItemModel clickListener(@SuppressWarnings("rawtypes") com.airbnb.epoxy.OnModelClickListener listener) {
        // Wraps the Epoxy model-level listener into a View.OnClickListener that the view can
        // attach; null clears it.
        onMutation(); this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener(listener); return this;
    }
}
