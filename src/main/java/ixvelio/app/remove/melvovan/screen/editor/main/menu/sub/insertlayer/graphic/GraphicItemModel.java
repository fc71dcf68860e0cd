/*
 * Acts as the Epoxy model for one graphic tile: it builds a GraphicItemView in code, copies url,
 * requirePro and the click listener into it on bind, and copies only changed fields when diffing
 * against a previous model. handlePostBind then loads the image with Coil, shows or hides the pro
 * badge and attaches the listener. The url is required; addTo enforces this through bit 0 of
 * setFields.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic;

import android.content.Context;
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

import viewbinding.GraphicItemBinding;

public final class GraphicItemModel extends EpoxyModel implements GeneratedModel {
    public String url;
    /**
     * Bit 0 marks that url(...) was called; no other bit is used.
     */
    public final BitSet setFields = new BitSet(3);
    public boolean requirePro = false;
    public WrappedEpoxyModelClickListener clickListener = null;

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Failing here means a model missing its url never reaches binding, where
        // GraphicItemView.getUrl would throw.
        if (!this.setFields.get(0)) {
            throw new IllegalStateException("A value is required for setUrl");
        }
    }

    @Override
    public final void bind(Object view) {
        GraphicItemView graphicItemView = (GraphicItemView) view;
        graphicItemView.setRequirePro(this.requirePro);
        graphicItemView.setClickListener(this.clickListener);
        graphicItemView.setUrl(this.url);
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        GraphicItemView graphicItemView = new GraphicItemView(context, null);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the tile fills its cell's width and takes its
        // content's height.
        graphicItemView.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return graphicItemView;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Default span of a full row; spanSizeOverride can replace it for grid cells.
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
     * Clearing the listener on unbind keeps recycled tiles from calling back into the old model.
     */
    @Override
    public final void unbind(Object view) {
        ((GraphicItemView) view).setClickListener(null);
    }

    @Override
    public final void bind(Object view, EpoxyModel previousModel) {
        GraphicItemView graphicItemView = (GraphicItemView) view;
        if (!(previousModel instanceof GraphicItemModel)) {
            graphicItemView.setRequirePro(this.requirePro);
            graphicItemView.setClickListener(this.clickListener);
            graphicItemView.setUrl(this.url);
            return;
        }
        GraphicItemModel graphicItemModel = (GraphicItemModel) previousModel;
        boolean required = this.requirePro;
        if (required != graphicItemModel.requirePro) {
            graphicItemView.setRequirePro(required);
        }
        WrappedEpoxyModelClickListener listener = this.clickListener;
        // Only a change between null and non-null is pushed, matching how equals treats listeners.
        if ((listener == null) != (graphicItemModel.clickListener == null)) {
            graphicItemView.setClickListener(listener);
        }
        String str = this.url;
        String str2 = graphicItemModel.url;
        // A null url on both models pushes nothing; a change in either direction pushes the new
        // value.
        if (str != null) {
            if (!str.equals(str2)) {
                graphicItemView.setUrl(this.url);
            }
        } else if (str2 != null) {
            graphicItemView.setUrl(this.url);
        }
    }

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, Object view, int position) {
        GraphicItemView graphicItemView = (GraphicItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Runs after either bind path, so the view already holds the current url, badge flag and
     * listener.
     */
    @Override
    public final void handlePostBind(Object view, int position) {
        GraphicItemView graphicItemView = (GraphicItemView) view;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        GraphicItemBinding graphicItemBinding = graphicItemView.binding;
        ImageView image = (ImageView) graphicItemBinding.image;
        Intrinsics.checkNotNullExpressionValue(image, "image");
        // Throws if the url was never set on the view; addTo's check together with bind keeps it
        // set.
        String url = graphicItemView.getUrl();
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(image.getContext());
        coil.request.ImageRequest.Builder downloadRequestBuilder = new coil.request.ImageRequest.Builder(image.getContext());
        downloadRequestBuilder.data(url);
        downloadRequestBuilder.target(image);
        downloadRequestBuilder.crossfade(true);
        // This placeholder stays visible until the download finishes, then crossfades to the
        // image.
        downloadRequestBuilder.placeholder(R.drawable.ic_image_place_holder);
        imageLoader.enqueue(downloadRequestBuilder.build());
        ImageView imPro = (ImageView) graphicItemBinding.imPro;
        Intrinsics.checkNotNullExpressionValue(imPro, "imPro");
        // 0 is View.VISIBLE and 8 is View.GONE, so the pro badge shows only when requirePro is
        // true and takes no space otherwise.
        imPro.setVisibility(graphicItemView.getRequirePro() ? 0 : 8);
        graphicItemView.setOnClickListener(graphicItemView.getClickListener());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GraphicItemModel) || !super.equals(obj)) {
            return false;
        }
        GraphicItemModel graphicItemModel = (GraphicItemModel) obj;
        graphicItemModel.getClass();
        String str = this.url;
        String str2 = graphicItemModel.url;
        if (str == null ? str2 == null : str.equals(str2)) {
            // The listener counts only by null-ness, consistent with hashCode.
            return this.requirePro == graphicItemModel.requirePro && (this.clickListener == null) == (graphicItemModel.clickListener == null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = super.hashCode() * 28629151;
        String str = this.url;
        // For example, with the same url and listener, models differing only in requirePro differ
        // in the hash by 31.
        return ((hash + (str != null ? str.hashCode() : 0)) * 31 + (this.requirePro ? 1 : 0)) * 31 + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "GraphicItemViewModel_{url_String=" + this.url + ", requirePro_Boolean=" + this.requirePro + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString();
    }

    // The generated model's setters, as the controllers call them.
    public final GraphicItemModel id(CharSequence id) { super.id(id); return this; }
    public final GraphicItemModel url(String url) { setFields.set(0); onMutation(); this.url = url; return this; }
    public final GraphicItemModel requirePro(boolean requirePro) { onMutation(); this.requirePro = requirePro; return this; }
    public final GraphicItemModel clickListener(@SuppressWarnings("rawtypes") com.airbnb.epoxy.OnModelClickListener listener) {
        onMutation(); this.clickListener = listener == null ? null : new WrappedEpoxyModelClickListener(listener); return this;
    }
    /**
     * Lets a controller set a custom span per tile while keeping the fluent return type.
     */
    public final GraphicItemModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) { super.spanSizeOverride(callback); return this; }
}
