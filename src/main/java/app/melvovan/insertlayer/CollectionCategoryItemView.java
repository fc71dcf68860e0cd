/*
 * Holds the values that a category item model binds and exposes the inflated image and name views
 * through a binding, leaving the actual rendering to the model's post-bind step. The constructor
 * inflates the layout into this frame and fails at once if either child view is missing. The
 * setters only store values, and getTitle refuses to return a title that was never set.
 */
package app.melvovan.insertlayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;

import app.viewbinding.ShapedImageBinding;

import ixvelio.app.remove.R;

public final class CollectionCategoryItemView extends FrameLayout {
    public final ShapedImageBinding binding;
    public View.OnClickListener clickListener;
    public boolean itemSelected;
    public String title;
    public String url;

    public CollectionCategoryItemView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_item_collection_category, this);
        // id of the child view reported when it is missing from the layout
        int id = com.inmobi.ads.R.id.icon;
        ShapeableImageView shapeableImageView = (ShapeableImageView) views.ViewBindings.findChildViewById(com.inmobi.ads.R.id.icon, this);
        if (shapeableImageView != null) {
            // id is updated before each lookup so that the exception names the view that was not
            // found; for example, if the icon is found but the title is missing, the message names
            // the title resource.
            id = com.inmobi.ads.R.id.title;
            TextView textView = (TextView) views.ViewBindings.findChildViewById(com.inmobi.ads.R.id.title, this);
            if (textView != null) {
                this.binding = new ShapedImageBinding(this, shapeableImageView, textView);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final String getTitle() {
        String str = this.title;
        if (str != null) {
            return str;
        }
        // Throws UninitializedPropertyAccessException for a title that was never set, as a Kotlin
        // lateinit property would; the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("title");
        throw null;
    }

    /**
     * May return null, because setUrl here accepts null, and that value goes straight into the
     * image request.
     */
    public final String getUrl() {
        return this.url;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public final void setTitle(String str) {
        // Rejects null, so a model whose title is null fails during bind.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }
}
