/*
 * Holds the url, the pro flag and the click listener that a collection item model binds, and
 * exposes the inflated badge and image views through a binding that the model's post-bind step
 * renders into. The constructor inflates the layout into this ConstraintLayout and throws if
 * either child is missing. getUrl refuses a url that was never set, and setUrl refuses null.
 */
package app.melvovan.insertlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;

import app.viewbinding.GraphicSubMenuBinding;

import ixvelio.app.remove.R;

public final class CollectionItemView extends ConstraintLayout {
    public final GraphicSubMenuBinding binding;
    public View.OnClickListener clickListener;
    public boolean requirePro;
    public String url;

    /**
     * The (Context, AttributeSet) form is the one layout inflation uses; the model passes null.
     */
    public CollectionItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_collection_item_view, this);
        // id of the child view reported when it is missing from the layout
        int id = R.id.im_pro;
        ImageView imageView = (ImageView) views.ViewBindings.findChildViewById(R.id.im_pro, this);
        if (imageView != null) {
            // id tracks the lookup in progress, so if the badge is found but the image is missing,
            // the exception names the image resource.
            id = com.karumi.dexter.R.id.image;
            ShapeableImageView shapeableImageView = (ShapeableImageView) views.ViewBindings.findChildViewById(com.karumi.dexter.R.id.image, this);
            if (shapeableImageView != null) {
                this.binding = new GraphicSubMenuBinding(this, imageView, shapeableImageView);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final boolean getRequirePro() {
        return this.requirePro;
    }

    public final String getUrl() {
        String str = this.url;
        if (str != null) {
            return str;
        }
        // Throws UninitializedPropertyAccessException when no url has been set; the throw null is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("url");
        throw null;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setRequirePro(boolean requirePro) {
        this.requirePro = requirePro;
    }

    public final void setUrl(String str) {
        // Rejects null, so a model whose url is null fails during bind.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.url = str;
    }
}
